/*
 * Serializable pairing of a book name with a keyword group id; only the sync flag, false at
 * creation, can change.
 */
package com.dalrolor.reader

import java.io.Serializable

class BookKeywordGroupMap(val bookName: String, val keywordGroupId: Int) : Serializable {
    var isSync: Boolean = false
}

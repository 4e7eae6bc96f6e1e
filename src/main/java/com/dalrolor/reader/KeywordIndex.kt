/*
 * Serializable, immutable pair of start and end positions; the constructor does not check their
 * order or range.
 */
package com.dalrolor.reader

import java.io.Serializable

class KeywordIndex(val startPosition: Int, val endPosition: Int) : Serializable {
}

/*
 * Holds one page as a character range of the book text, plus that range's text.
 */
package com.dalrolor.reader

import java.io.Serializable

class BookPage (val startPosition: Int, val endPosition: Int): Serializable {
    var pageContent = ""

    fun initContent(bookFullContent: String) {
        // pageContent stays empty until this copies characters from startPosition up to, not
        // including, endPosition.
        pageContent = bookFullContent.substring(startPosition, endPosition)
    }
}

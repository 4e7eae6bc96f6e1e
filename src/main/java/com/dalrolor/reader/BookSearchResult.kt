/*
 * One search hit: book name, list excerpt, and position opened on tap.
 */
package com.dalrolor.reader

class BookSearchResult(val bookName: String, val firstPosition: Int,  val brief: String)

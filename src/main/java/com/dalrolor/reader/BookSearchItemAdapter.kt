/*
 * Shows search hits in a list and opens the chosen book at the hit's position. Row text comes from
 * activitySearch.searchResult by position. The adapter keeps no copy of that list, so Search owns
 * it and must notify the adapter when it changes. A tap reloads the full book row by name, builds
 * a Book from it, and links the book to the temporary search keyword group. Only then does it
 * start Reading.
 */
package com.dalrolor.reader

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Instant

class BookSearchItemAdapter(val activitySearch: Search) :
    RecyclerView.Adapter<BookSearchItemAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bookName: TextView = view.findViewById(R.id.book_search_item_bookName)
        val brief: TextView = view.findViewById(R.id.book_search_item_brief)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.book_search_item, parent, false)
        val viewHolder = ViewHolder(view)
        // Text sizes do not depend on position, so they are set once when the holder is created
        // rather than on every bind.
        viewInitialization(viewHolder)

        // The listener is attached once per holder. It reads adapterPosition at click time, so it
        // follows whatever row the holder is currently bound to.
        viewHolder.itemView.setOnClickListener {
            val db = activitySearch.dbHelper.readableDatabase
            // The lookup matches on bookName only. If several rows share a name, moveToFirst means
            // only the first one is used.
            val cursor = db.rawQuery("select * from book where bookName = ?", arrayOf(activitySearch.searchResult[viewHolder.adapterPosition].bookName))
            if (cursor.moveToFirst()) {
                val book = Book(cursor.getString(cursor.getColumnIndexOrThrow("bookName")))
                book.author = cursor.getString(cursor.getColumnIndexOrThrow("author"))
                book.updateWordCount(cursor.getInt(cursor.getColumnIndexOrThrow("wordCount")))
                book.keywords = cursor.getString(cursor.getColumnIndexOrThrow("keywords"))
                book.updateKeywordCount(cursor.getInt(cursor.getColumnIndexOrThrow("keywordCount")))
                // The stored text must be in ISO-8601 instant form. Instant.parse throws on
                // anything else, for example on an empty string.
                book.bookTimestamp = Instant.parse(cursor.getString(cursor.getColumnIndexOrThrow("bookTimestamp")))
                book.inSafeLocker = cursor.getInt(cursor.getColumnIndexOrThrow("inSafeLocker")) == 1
                // The start position comes from the search hit, not from the book row, so the
                // reader opens at the hit.
                book.progressPosition = activitySearch.searchResult[viewHolder.adapterPosition].firstPosition
                book.isPageIndexed = cursor.getInt(cursor.getColumnIndexOrThrow("isPageIndexed")) == 1
                book.pageIndexTextSize = cursor.getFloat(cursor.getColumnIndexOrThrow("pageIndexTextSize"))
                // The cursor and the database are closed before the link is written and the
                // activity starts. The else branch closes them too, so neither path leaves them
                // open.
                cursor.close()
                db.close()
                // The link is recorded before Reading starts, so the book is already tied to the
                // search group when reading begins.
                activitySearch.searchKeywordGroup.commitAddSearchKeywordMap(
                    activitySearch,
                    book.bookName
                )
                Reading.actionStart(activitySearch, book, "Search")
            } else {
                cursor.close()
                db.close()
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bookName.text = activitySearch.searchResult[position].bookName
        holder.brief.text = activitySearch.searchResult[position].brief
    }


    override fun getItemCount(): Int {
        return activitySearch.searchResult.size
    }

    fun viewInitialization(viewHolder: ViewHolder) {
        viewHolder.bookName.textSize = globalTextSizeTitle
        viewHolder.brief.textSize = globalTextSizeAnnotation
    }

}

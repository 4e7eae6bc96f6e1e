/*
 * Lists a book's bookmark titles, taken from book.bookmarks by position, and highlights the
 * selected row. A tap selects the row and turns the reader to the page that contains the
 * bookmark's stored index. A long press offers removal through book.removeBookmark, which gets the
 * database helper and this RecyclerView. The selection is the only state the adapter keeps; the
 * bookmark list itself lives on Book.
 */
package com.dalrolor.reader

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class BookmarkItemAdapter(val book: Book, val readingActivity: Reading, val bookmarksRecyclerView: RecyclerView) :
    RecyclerView.Adapter<BookmarkItemAdapter.ViewHolder>() {
    /**
     * -1 means nothing is selected, so no bound position matches it and every row gets the plain
     * background.
     */
    var selectedItemPosition = -1
    private val logTag = "BookmarkItemAdapter"

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bookmarkTitle: TextView = view.findViewById(R.id.bookmark_item_bookmarkTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bookmark_item, parent, false)
        val viewHolder = ViewHolder(view)
        viewInitialization(viewHolder)

        viewHolder.itemView.setOnClickListener {
            setSelectedItem(viewHolder.adapterPosition)
            // Bookmarks store a text position (index), not a page. findPageNumberByPosition
            // converts it before readPage is called.
            val bookmarkPageNumber = book.findPageNumberByPosition(book.bookmarks[viewHolder.adapterPosition].index)
            book.readPage(readingActivity, bookmarkPageNumber)
        }

        viewHolder.itemView.setOnLongClickListener {
            val bookmarkOptionMenu = PopupMenu(parent.context, it)
            bookmarkOptionMenu.menuInflater.inflate(R.menu.bookmark_item_menu, bookmarkOptionMenu.menu)

            bookmarkOptionMenu.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.BookmarkItemRemove -> {
                        // Removal is keyed by the bookmark's stored index, not by its list
                        // position. Returning true marks the menu click as handled.
                        book.removeBookmark(readingActivity.dbHelper,bookmarksRecyclerView, book.bookmarks[viewHolder.adapterPosition].index)
                        true
                    }
                    else -> false
                }
            }
            bookmarkOptionMenu.show()
            // Returning true consumes the long press, so the normal click listener does not also
            // fire.
            true
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bookmarkTitle.text = book.bookmarks[position].title
        // Holders are recycled, so both branches must set a color. Otherwise a reused view could
        // keep an earlier highlight.
        if (position == selectedItemPosition) {
            holder.itemView.setBackgroundColor(Color.parseColor(globalThemeBackgroundColor))
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor(userColorWhite))
        }
    }

    override fun getItemCount(): Int {
        return book.bookmarks.size
    }

    fun viewInitialization(viewHolder: ViewHolder) {
        viewHolder.bookmarkTitle.textSize = globalTextSizeMain
    }

    /**
     * Both the old and the new rows are notified so each rebinds. For example, moving from 2 to 5
     * repaints row 2 plain and row 5 highlighted.
     */
    fun setSelectedItem(position: Int) {
        val previousPosition = selectedItemPosition
        selectedItemPosition = position
        notifyItemChanged(previousPosition)
        notifyItemChanged(selectedItemPosition)
    }
}

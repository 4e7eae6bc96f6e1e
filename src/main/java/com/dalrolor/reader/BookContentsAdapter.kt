/*
 * Shows a book's table of contents as a list in which each row holds one trimmed entry title. One
 * selected row gets the theme background and all others get white. Tapping a row first moves the
 * highlight through setSelectedItem, then asks the book to open the page that holds that entry's
 * index. The adapter, the book's contents list and the reading activity therefore all rely on the
 * same row positions.
 */
package com.dalrolor.reader

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class BookContentsAdapter(val book: Book, val readingActivity: Reading) :
    RecyclerView.Adapter<BookContentsAdapter.ViewHolder>() {
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentsTitle: TextView = view.findViewById(R.id.book_contents_item_contentsTitle)
    }

    private val logTag = "BookContentsAdapter"

    /**
     * -1 means no row is selected yet, so no bound position matches it and every row starts white.
     */
    var selectedItemPosition: Int = -1

    /** 各组件的参数设置 在ViewHolder构造后立刻被调用 */
    fun viewInitialization(viewHolder: ViewHolder) {
        viewHolder.contentsTitle.textSize = globalTextSizeMain
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.book_contents_item, parent, false)
        val viewHolder = ViewHolder(view)
        // Text size is set once here rather than in onBindViewHolder, so a recycled holder keeps
        // the size read from the global when it was created.
        viewInitialization(viewHolder)
        viewHolder.itemView.setOnClickListener {
            setSelectedItem(viewHolder.adapterPosition)
            book.readPage(readingActivity,
                book.findPageNumberByPosition(
                    book.contents[viewHolder.adapterPosition].index))
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val contents = book.contents[position]
        holder.contentsTitle.text = contents.title.trim()
        holder.itemView.setBackgroundColor(
            if (position == selectedItemPosition) Color.parseColor(globalThemeBackgroundColor)
            else Color.parseColor(userColorWhite))
    }

    override fun getItemCount(): Int {
        return book.contents.size
    }

    fun setSelectedItem(position: Int) {
        // Both the old and the new position are refreshed so the old row is rebound in white and
        // the new one in the theme color; e.g. moving from 3 to 5 rebinds only rows 3 and 5.
        val preSelectedItemPosition = selectedItemPosition
        selectedItemPosition = position
        notifyItemChanged(preSelectedItemPosition)
        notifyItemChanged(selectedItemPosition)
    }
}

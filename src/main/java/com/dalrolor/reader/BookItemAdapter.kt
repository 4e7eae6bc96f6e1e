/*
 * Drives the bookshelf list: each row shows a book's name, a brief line of details and a
 * theme-colored icon chosen when the row is created. A tap opens the book in the reading screen. A
 * long press opens a menu to move the book into or out of the safe locker, rename it or delete it.
 * Each menu action reads the row's current adapter position, changes the book through its own
 * method, and for moves and deletes then removes it from Bookshelf's bookList and notifies the
 * adapter through the bookshelf's RecyclerView.
 */
package com.dalrolor.reader

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView

class BookItemAdapter(val activityBookshelf: Bookshelf):
    RecyclerView.Adapter<BookItemAdapter.ViewHolder>() {
    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val bookName: TextView = view.findViewById(R.id.book_item_bookName)
        val brief: TextView = view.findViewById(R.id.book_item_brief)

        val bookIconGreen: TextView = view.findViewById(R.id.book_item_icon_green)
        val bookIconRed: TextView = view.findViewById(R.id.book_item_icon_red)
        val bookIconBlue: TextView = view.findViewById(R.id.book_item_icon_blue)
        val bookIconPurple: TextView = view.findViewById(R.id.book_item_icon_purple)
        val bookIconYellow: TextView = view.findViewById(R.id.book_item_icon_yellow)
    }

    /** 各组件的参数设置 在ViewHolder被构造后立刻调用 */
    fun viewInitialization(viewHolder: ViewHolder) {

        viewHolder.bookName.textSize = globalTextSizeTitle
        viewHolder.brief.textSize = globalTextSizeAnnotation
        // One of the five icons is made visible to match the theme color, and if the theme matches
        // none of them the layout's own visibility settings are left as they are. This runs only
        // at creation, so a recycled row keeps the icon chosen then.
        if (globalThemeBackgroundColor == userColorGreen) {
            viewHolder.bookIconGreen.visibility = View.VISIBLE
            viewHolder.bookIconRed.visibility = View.GONE
            viewHolder.bookIconBlue.visibility = View.GONE
            viewHolder.bookIconPurple.visibility = View.GONE
            viewHolder.bookIconYellow.visibility = View.GONE
        } else if (globalThemeBackgroundColor == userColorRed) {
            viewHolder.bookIconGreen.visibility = View.GONE
            viewHolder.bookIconRed.visibility = View.VISIBLE
            viewHolder.bookIconBlue.visibility = View.GONE
            viewHolder.bookIconPurple.visibility = View.GONE
            viewHolder.bookIconYellow.visibility = View.GONE
        } else if (globalThemeBackgroundColor == userColorBlue) {
            viewHolder.bookIconGreen.visibility = View.GONE
            viewHolder.bookIconRed.visibility = View.GONE
            viewHolder.bookIconBlue.visibility = View.VISIBLE
            viewHolder.bookIconPurple.visibility = View.GONE
            viewHolder.bookIconYellow.visibility = View.GONE
        } else if (globalThemeBackgroundColor == userColorPurple) {
            viewHolder.bookIconGreen.visibility = View.GONE
            viewHolder.bookIconRed.visibility = View.GONE
            viewHolder.bookIconBlue.visibility = View.GONE
            viewHolder.bookIconPurple.visibility = View.VISIBLE
            viewHolder.bookIconYellow.visibility = View.GONE
        } else if (globalThemeBackgroundColor == userColorYellow) {
            viewHolder.bookIconGreen.visibility = View.GONE
            viewHolder.bookIconRed.visibility = View.GONE
            viewHolder.bookIconBlue.visibility = View.GONE
            viewHolder.bookIconPurple.visibility = View.GONE
            viewHolder.bookIconYellow.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.book_item, parent, false)
        val viewHolder = ViewHolder(view)

        viewInitialization(viewHolder)

        viewHolder.itemView.setOnClickListener {
            // The flag is set on the bookshelf before Reading is started with the book at this
            // row's current position and the source tag "BookShelf".
            activityBookshelf.needReload = true
            Reading.actionStart(activityBookshelf, activityBookshelf.bookList[viewHolder.adapterPosition], "BookShelf")
        }

        viewHolder.itemView.setOnLongClickListener {
            val popup = PopupMenu(parent.context, it)
            popup.menuInflater.inflate(R.menu.book_item_menu, popup.menu)

            val moveToSafeLockerMenuItem: MenuItem = popup.menu.findItem(R.id.book_item_menu_move_to_safelocker)
            val moveOutSafeLockerMenuItem: MenuItem = popup.menu.findItem(R.id.book_item_menu_move_out_safelocker)
            // Only one of the two locker items stays visible: inside the locker only "move out"
            // shows, outside it only "move to".
            if (activityBookshelf.inSafeLocker) {
                moveToSafeLockerMenuItem.isVisible = false
            } else {
                moveOutSafeLockerMenuItem.isVisible = false
            }

            popup.setOnMenuItemClickListener { menuItem ->
                var requestHandled = false
                when (menuItem?.itemId) {
                    R.id.book_item_menu_move_to_safelocker -> {
                        // The book is read from bookList before removeAt; reversing the two would
                        // act on the book that slides into this position. The removal is then
                        // announced at the same position, which the holder still reports because
                        // the adapter has not yet been told of the change.
                        activityBookshelf.bookList[viewHolder.adapterPosition].moveToSafeLocker(activityBookshelf)
                        activityBookshelf.bookList.removeAt(viewHolder.adapterPosition)
                        activityBookshelf.bookListRecyclerView.adapter?.notifyItemRemoved(viewHolder.adapterPosition)
                        requestHandled = true
                    }
                    R.id.book_item_menu_move_out_safelocker -> {
                        // Same order as the move-in branch: act on the book, remove it from this
                        // list, then notify the removal.
                        activityBookshelf.bookList[viewHolder.adapterPosition].moveOutSafeLocker(activityBookshelf)
                        activityBookshelf.bookList.removeAt(viewHolder.adapterPosition)
                        activityBookshelf.bookListRecyclerView.adapter?.notifyItemRemoved(viewHolder.adapterPosition)
                        requestHandled = true
                    }
                    R.id.book_item_menu_rename -> {
                        val builder = AlertDialog.Builder(activityBookshelf)
                        builder.setTitle("请输入新的书名")
                        val bookName = EditText(builder.context)
                        bookName.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // The field is prefilled with the current name so the user edits rather
                        // than retypes it.
                        bookName.setText(activityBookshelf.bookList[viewHolder.adapterPosition].bookName)
                        builder.setView(bookName)
                        builder.setPositiveButton("确定"
                        ) { _, _ ->
                            for (i in 0 until activityBookshelf.bookList.size) {
                                // The new text is compared exactly against every name in the list,
                                // including this book's own, so confirming an unchanged name also
                                // shows the duplicate toast; e.g. renaming "A" to "A" fails.
                                // return@setPositiveButton leaves only this click lambda, skipping
                                // the rename.
                                if (bookName.text.toString() == activityBookshelf.bookList[i].bookName) {
                                    Toast.makeText(activityBookshelf, "重命名失败，与已有书名重复", Toast.LENGTH_SHORT).show()
                                    return@setPositiveButton
                                }
                            }
                            // viewHolder.adapterPosition is read when the confirm button is
                            // pressed, not when the menu was opened.
                            activityBookshelf.bookList[viewHolder.adapterPosition].rename(
                                activityBookshelf, bookName.text.toString()
                            )
                            activityBookshelf.bookListRecyclerView.adapter?.notifyItemChanged(viewHolder.adapterPosition)
                        }
                        builder.setNegativeButton("取消"
                        ) { dialog, _ -> dialog.cancel() }
                        builder.show()
                        // The dialog answers later, so the menu click is reported handled as soon
                        // as the dialog is shown, whatever the user then picks.
                        requestHandled = true
                    }
                    R.id.book_item_menu_delete -> {
                        val builder = AlertDialog.Builder(activityBookshelf)
                        builder.setTitle("删除《" + activityBookshelf.bookList[viewHolder.adapterPosition].bookName + "》？")
                        builder.setPositiveButton("确定") { _, _ ->
                            activityBookshelf.bookList[viewHolder.adapterPosition].delete(activityBookshelf)
                            activityBookshelf.bookList.removeAt(viewHolder.adapterPosition)
                            activityBookshelf.bookListRecyclerView.adapter?.notifyItemRemoved(viewHolder.adapterPosition)
                        }
                        builder.setNegativeButton("取消") { dialog, _ -> dialog.cancel() }
                        builder.show()
                        requestHandled = true
                    }
                }
                requestHandled
            }
            popup.show()
            // Returning true consumes the long press so the row's tap listener does not also fire.
            true
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val book = activityBookshelf.bookList[position]
        holder.bookName.text = book.bookName
        // The brief is built from up to four optional parts, each added only when it has a value
        // and joined by two tabs; if none apply it stays empty.
        var brief = ""
        if (book.author != "unknown") {
            // Author names longer than 8 characters are cut to their first 7 plus "..."; e.g. a
            // 10-character author shows 7 characters and "...", while an 8-character one shows in
            // full.
            brief = if (book.author.length > 8) {
                "作者：" + book.author.substring(0, 7) + "..."
            } else {
                "作者：" + book.author
            }
        }
        if (book.wordCount != 0) {
            brief = if (brief == "") {
                book.wordCountDisplay
            } else {
                "$brief\t\t" + book.wordCountDisplay
            }
        }
        if (book.keywordConcentration != 0.0) {
            brief = if (brief == "") {
                book.keywordConcentrationDisplay
            } else {
                "$brief\t\t" + book.keywordConcentrationDisplay
            }
        }
        if (book.progressPosition != 0) {
            // Math.floor returns a Double, so the text keeps a decimal part; e.g. progressPosition
            // 2519 with wordCount 10000 gives 25.19, floored to 25.0, shown as "已阅读：25.0%".
            brief += (if (brief == "") "" else "\t\t") + "已阅读：" + Math.floor(book.progressPosition * 100.0 / book.wordCount) + "%"
        }
        holder.brief.text = brief
    }

    override fun getItemCount(): Int {
        return activityBookshelf.bookList.size
    }
}

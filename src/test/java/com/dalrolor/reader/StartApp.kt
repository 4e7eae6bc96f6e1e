package com.dalrolor.reader

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command: the backend stand-in, the launcher screen under Robolectric, and
 * what that screen shows.
 */
class StartApp : AppTest() {
    @Test
    fun start() {
        val shelf = launchBookshelf()
        waitFor { server.firstLaunches > 0 }
        println("screen| title: " + shelf.findViewById<TextView>(R.id.BookshelfTitle).text)
        val recycler = shelf.findViewById<RecyclerView>(R.id.BookshelfRecycler)
        rows(recycler, R.id.book_item_bookName).zip(rows(recycler, R.id.book_item_brief))
            .forEach { (name, brief) -> println("screen| book: $name | $brief") }
        println("screen| next screen: " + shadowOf(shelf).nextStartedActivity?.component?.shortClassName)
    }
}

package com.dalrolor.reader

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookshelfTest {
    @Test
    fun homeShelfShowsTheSampleBook() {
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("dalroLorCommonSetting", Context.MODE_PRIVATE).edit()
            .putString("serverIpsString", "127.0.0.1").putLong("serverPort", 9).commit()
        val activity = Robolectric.buildActivity(Bookshelf::class.java).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.BookshelfRecycler)
        val row = recycler.getChildAt(0)
        assertEquals("示例文件及使用说明", row.findViewById<TextView>(R.id.book_item_bookName).text.toString())
        assertEquals("主页", activity.findViewById<TextView>(R.id.BookshelfTitle).text.toString())
    }
}

/*
 * Imports one book and checks the reader: swipes and the page dialog, the position and page count
 * on reopening, the contents drawer, bookmarks, keyword colours with next and previous keyword,
 * and night mode kept. openBook imports and opens, reopen taps the book again; each test destroys
 * the current controller before reopening.
 */
package com.dalrolor.reader

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadingTest : AppTest() {
    /**
     * Set by openBook; reopen needs it to find the book's row.
     */
    private lateinit var shelf: Bookshelf
    /**
     * The reader opened last, replaced by each reopen.
     */
    private lateinit var controller: ActivityController<Reading>

    /**
     * Three chapters of one-line and two-line paragraphs; the heading of chapter 2 starts page 6,
     * and the keyword 宝藏 stands on page 11, at the start of page 12 and near the end of the book.
     */
    private fun openBook(withKeywordGroup: Boolean = false): Reading {
        acceptPrivacyPolicy()
        shelf = launchBookshelf()
        // Inserted straight into the table before the import: a global group outside the safe
        // locker with the single word 宝藏.
        if (withKeywordGroup) {
            execute("insert into keywordGroup(keywordGroupName,isGlobal,inSafeLocker,keywords) values('寻宝',1,0,'宝藏')")
        }
        // Shortening paragraph 33 of chapter 1 and placing 宝藏 in paragraphs 3, 7 and 25 of chapter
        // 3 gives the page layout the tests count on.
        val text = bookText("张三", 3, 33).replace("第1章的第33段，讲述一个平常的故事，其中有一个关键人物出现。", "第1章的第33段。")
            .replace("第3章的第3段，讲述", "第3章的第3段，宝藏").replace("第3章的第7段，讲述一个平常的故事", "第3章的第7段，讲述一个平常的宝藏")
            .replace("第3章的第25段，讲述", "第3章的第25段，宝藏")
        importBooks(shelf, textFile("长书.txt", text))
        return reopen()
    }

    /** Taps the book on the shelf; the phone gives the reader's window the focus. */
    private fun reopen(): Reading {
        row(shelf.bookListRecyclerView, R.id.book_item_bookName, "长书").performClick()
        controller = openReader(shelf)
        return controller.get()
    }

    private fun Reading.page() = findViewById<TextView>(R.id.ReadingPageNumber).text.toString()
    private fun Reading.pageText() = findViewById<TextView>(R.id.ReadingMainText).text

    /**
     * A down, one halfway move and an up, 20 ms in all, from (150, 200); positive dy turns back,
     * negative dy and negative dx turn forward, positive dx back.
     */
    private fun Reading.swipe(dx: Float, dy: Float) {
        val view = findViewById<View>(R.id.ReadingMainText)
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150f, 200f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150f + dx / 2, 200f + dy / 2, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150f + dx, 200f + dy, 0))
        ShadowLooper.idleMainLooper()
    }

    /** The phone draws the frames that move the drawer. */
    private fun DrawerLayout.settle(): DrawerLayout {
        repeat(60) { computeScroll(); ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS) }
        return this
    }

    /**
     * Tapping the page number opens a dialog that takes the page to go to.
     */
    private fun Reading.jumpTo(page: String) {
        click(R.id.ReadingPageNumber)
        answerDialog(page)
    }

    @Test
    fun pagesTurnByGestureAndJumpAndTheReaderReopensThere() {
        val reading = openBook()
        val total = reading.page().substringAfter("/ ").substringBefore(" 页").toInt()
        assertTrue(total > 5)
        assertEquals("第 1 / $total 页", reading.page())
        assertTrue(reading.pageText().contains("第一章") && !reading.pageText().contains("第二章"))
        // Turning back from page 1 only shows a toast.
        reading.swipe(0f, 200f)
        assertEquals("已经是第一页", lastToast())
        reading.swipe(0f, -200f)
        assertEquals("第 2 / $total 页", reading.page())
        reading.swipe(-200f, 0f)
        assertEquals("第 3 / $total 页", reading.page())
        reading.swipe(200f, 0f)
        assertEquals("第 2 / $total 页", reading.page())
        // An empty answer keeps the page.
        reading.jumpTo("")
        assertEquals("第 2 / $total 页", reading.page())
        // From the last page a forward swipe only shows a toast.
        reading.jumpTo("$total")
        reading.swipe(0f, -200f)
        assertEquals("已经是最后一页", lastToast())
        reading.jumpTo("5")
        assertEquals("第 5 / $total 页", reading.page())

        // The reopened reader is back on the page it was closed on.
        controller.pause().stop().destroy()
        assertEquals("第 5 / $total 页", reopen().page())

        controller.pause().stop().destroy()
        // A larger text size fits less on a page, so the count rises.
        context.getSharedPreferences("dalroLorUserSetting", Context.MODE_PRIVATE).edit().putFloat("globalTextSizeMain", 24f).commit()
        assertTrue(reopen().page().substringAfter("/ ").substringBefore(" 页").toInt() > total)
    }

    @Test
    fun contentsListTheHeadingsAndOpenTheirPage() {
        val reading = openBook()
        val drawer = reading.findViewById<DrawerLayout>(R.id.ReadingDrawerLayout)
        reading.click(R.id.ReadingContents)
        assertTrue(drawer.settle().isDrawerOpen(GravityCompat.START))
        val list = reading.findViewById<RecyclerView>(R.id.ReadingContentsRecycler)
        assertEquals(listOf("第一章 风起", "第二章 风起", "第三章 风起"), rows(list, R.id.book_contents_item_contentsTitle))
        row(list, R.id.book_contents_item_contentsTitle, "第二章 风起").performClick()
        assertTrue(reading.pageText().contains("第二章 风起"))
        // The tapped heading, the second, is marked selected and its page shown; a second tap on
        // the button closes the drawer.
        assertEquals(1, (list.adapter as BookContentsAdapter).selectedItemPosition)
        reading.click(R.id.ReadingContents)
        assertFalse(drawer.settle().isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun bookmarksAreAddedOncePerPageJumpedToAndRemoved() {
        val reading = openBook()
        reading.jumpTo("3")
        // Opens the bookmark drawer; adding asks for a title in a dialog.
        reading.click(R.id.ReadingBookmark)
        reading.click(R.id.ReadingSideDrawerAdd)
        answerDialog("我的书签")
        // A second bookmark on the same page is refused, naming the one already there.
        reading.click(R.id.ReadingSideDrawerAdd)
        answerDialog("")
        assertEquals("这个位置已经添加过书签“我的书签”", lastToast())
        // An empty title on a new page is accepted and listed as 书签2.
        reading.jumpTo("6")
        reading.click(R.id.ReadingSideDrawerAdd)
        answerDialog("")
        val list = reading.findViewById<RecyclerView>(R.id.ReadingBookmarkRecycler)
        assertEquals(listOf("我的书签", "书签2"), rows(list, R.id.bookmark_item_bookmarkTitle))

        // Tapping a bookmark returns to its page; removing one deletes its row.
        row(list, R.id.bookmark_item_bookmarkTitle, "我的书签").performClick()
        assertTrue(reading.page().startsWith("第 3 /"))
        row(list, R.id.bookmark_item_bookmarkTitle, "书签2").performLongClick()
        clickPopupItem(R.id.BookmarkItemRemove)
        assertEquals(listOf("我的书签"), query("select bookmarkTitle from bookmark where bookName = '长书'"))
    }

    private fun keywordColours(text: CharSequence): List<Int> =
        (text as Spanned).getSpans(0, text.length, ForegroundColorSpan::class.java).map { it.foregroundColor }.distinct()

    @Test
    fun keywordsAreColouredAndNextPreviousVisitTheirPages() {
        val reading = openBook(withKeywordGroup = true)
        // Page 1 has no keyword and none comes before it, so Previous only shows a toast.
        assertEquals(emptyList<Int>(), keywordColours(reading.pageText()))
        reading.click(R.id.ReadingPrevious)
        assertEquals("已到达第一个关键词", lastToast())
        // Next visits each keyword page in order: 宝藏 in paragraph 3, a page starting with 宝藏, then
        // paragraph 25; past the last a toast, and Previous goes back one.
        reading.click(R.id.ReadingNext)
        assertTrue(reading.pageText().contains("第3章的第3段，宝藏"))
        assertEquals(listOf(Color.parseColor(globalKeywordTextColor)), keywordColours(reading.pageText()))
        reading.click(R.id.ReadingNext)
        assertTrue(reading.pageText().startsWith("宝藏"))
        reading.click(R.id.ReadingNext)
        assertTrue(reading.pageText().contains("第3章的第25段，宝藏"))
        reading.click(R.id.ReadingNext)
        assertEquals("已到达最后一个关键词", lastToast())
        reading.click(R.id.ReadingPrevious)
        assertTrue(reading.pageText().startsWith("宝藏"))
    }

    @Test
    fun nightModeSwitchesColoursAndIsKept() {
        val reading = openBook(withKeywordGroup = true)
        // Night mode sets a black background and the night text and keyword colours.
        reading.click(R.id.ReadingNightMode)
        val main = reading.findViewById<TextView>(R.id.ReadingMainText)
        assertEquals(Color.BLACK, (main.background as ColorDrawable).color)
        assertEquals(Color.parseColor(nightModeTextColor), main.currentTextColor)
        reading.click(R.id.ReadingNext)
        assertEquals(listOf(Color.parseColor(nightModeKeywordTextColor)), keywordColours(reading.pageText()))

        // The mode survives reopening, shown by the day-mode button; switching back writes dayMode
        // and restores the day text colour.
        controller.pause().stop().destroy()
        val again = reopen()
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.ReadingDayMode).visibility)
        again.click(R.id.ReadingDayMode)
        assertEquals(dayMode, context.getSharedPreferences("dalroLorUserSetting", Context.MODE_PRIVATE).getString("readingBackgroundMode", ""))
        assertEquals(Color.parseColor(dayModeTextColor), again.findViewById<TextView>(R.id.ReadingMainText).currentTextColor)
    }
}

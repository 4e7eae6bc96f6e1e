/*
 * Drives the keyword group screen opened from the reader and the search screen, checking both what
 * they list and the keywordIndex rows behind them. Group edits reindex at once: a group for this
 * book indexes only that book, making it global indexes every book, and removing it deletes its
 * rows. Search matches all words or any word, and opening a hit colours only the searched word;
 * closing the search leaves no temporary group.
 */
package com.dalrolor.reader

import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KeywordSearchTest : AppTest() {
    /**
     * Only 甲书 gets 宝藏, once, in paragraph 5 of chapter 2; 乙书 keeps the plain text.
     */
    private fun shelfWithBooks(): Bookshelf {
        acceptPrivacyPolicy()
        val shelf = launchBookshelf()
        importBooks(shelf, textFile("甲书.txt", bookText("张三").replace("第2章的第5段，", "第2章的第5段，宝藏")),
            textFile("乙书.txt", bookText("李四")))
        return shelf
    }

    private fun hits(book: String, word: String) =
        query("select count(*) from keywordIndex where bookName = ? and keywordTitle = ?", book, word)[0].toInt()

    @Test
    fun keywordGroupsAreAddedEditedRemovedAndSynced() {
        val shelf = shelfWithBooks()
        row(shelf.bookListRecyclerView, R.id.book_item_bookName, "甲书").performClick()
        val reader = openReader(shelf)
        reader.get().click(R.id.ReadingKeyword)
        val groups = follow(reader.get(), KeywordGroupManagement::class.java)
        val list = groups.findViewById<RecyclerView>(R.id.KeywordGroupManagementRecycler)
        assertEquals(listOf("示例词组"), rows(list, R.id.keyword_group_item_keywordGroupName))

        // Fills the group form and presses the add button unless another is given; both checkboxes
        // are always set, so leaving them false means neither this book only nor global.
        fun submit(name: String, words: String, thisBook: Boolean = false, global: Boolean = false, button: Int = R.id.KeywordGroupManagementKeywordGroupSubmitAdd) {
            groups.findViewById<EditText>(R.id.KeywordGroupManagementKeywordGroupNameEdit).setText(name)
            groups.findViewById<EditText>(R.id.KeywordGroupManagementKeywords).setText(words)
            groups.findViewById<CheckBox>(R.id.KeywordGroupManagementIsThisBook).isChecked = thisBook
            groups.findViewById<CheckBox>(R.id.KeywordGroupManagementIsGlobal).isChecked = global
            groups.click(button)
        }
        groups.click(R.id.KeywordGroupManagementAdd)
        // The checks run in this order: empty name, empty keywords, then a name already in use;
        // each is refused with its toast.
        submit("", "宝藏")
        assertEquals("未输入词组名", lastToast())
        submit("寻宝", "")
        assertEquals("未输入关键词", lastToast())
        submit("示例词组", "宝藏")
        assertEquals("存在同名的关键词组", lastToast())
        // A this-book group indexes 甲书 only, and the new group is listed above the sample one.
        submit("寻宝", "宝藏", thisBook = true)
        assertEquals(listOf("寻宝", "示例词组"), rows(list, R.id.keyword_group_item_keywordGroupName))
        assertEquals(1, hits("甲书", "宝藏"))
        assertEquals(0, hits("乙书", "宝藏"))

        // The reader gets the focus back after the group screen; Next then lands on the 宝藏 page,
        // where exactly one span carries the global keyword colour.
        reader.windowFocusChanged(true)
        reader.get().click(R.id.ReadingNext)
        val page = reader.get().findViewById<TextView>(R.id.ReadingMainText).text as Spanned
        assertEquals(listOf(Color.parseColor(globalKeywordTextColor)), page.getSpans(0, page.length, ForegroundColorSpan::class.java).map { it.foregroundColor })

        // Tapping a row loads the group into the form and shows the modify button.
        row(list, R.id.keyword_group_item_keywordGroupName, "寻宝").performClick()
        assertTrue(groups.findViewById<CheckBox>(R.id.KeywordGroupManagementIsThisBook).isChecked)
        assertEquals(View.VISIBLE, groups.findViewById<View>(R.id.KeywordGroupManagementKeywordGroupSubmitModify).visibility)
        // Modifying replaces words and scope: the 宝藏 rows go, and as a global group 平常 is indexed
        // in 乙书 60 times, 2 chapters × 30 paragraphs.
        submit("探宝", "平常", global = true, button = R.id.KeywordGroupManagementKeywordGroupSubmitModify)
        assertEquals(listOf("探宝", "示例词组"), rows(list, R.id.keyword_group_item_keywordGroupName))
        assertEquals(0, hits("甲书", "宝藏"))
        assertEquals(60, hits("乙书", "平常"))

        row(list, R.id.keyword_group_item_keywordGroupName, "探宝").performLongClick()
        clickPopupItem(R.id.KeywordGroupRemove)
        assertEquals(listOf("示例词组"), rows(list, R.id.keyword_group_item_keywordGroupName))
        assertEquals(0, hits("乙书", "平常"))
    }

    @Test
    fun searchFindsBooksByAllOrAnyWordAndOpensTheHit() {
        val shelf = shelfWithBooks()
        shelf.click(R.id.BookshelfSearch)
        val controller = Robolectric.buildActivity(Search::class.java, shadowOf(shelf).nextStartedActivity).setup()
        val search = controller.get()
        val results = search.findViewById<RecyclerView>(R.id.SearchRecycler)
        // An empty query is refused before any search.
        search.click(R.id.SearchButton)
        assertEquals("请输入搜索关键词", lastToast())

        // Words are split on spaces and all-words mode is in force, so only 甲书, holding both, is
        // found.
        search.findViewById<EditText>(R.id.SearchEdit).setText("宝藏 故事")
        search.click(R.id.SearchButton)
        assertEquals(listOf("甲书"), rows(results, R.id.book_search_item_bookName))
        assertTrue(rows(results, R.id.book_search_item_brief)[0].startsWith("个平常的故事"))
        // The ( is taken as a word: no book has it, so all-words mode finds nothing and shows the
        // no-result view.
        search.findViewById<EditText>(R.id.SearchEdit).setText("宝藏 (")
        search.click(R.id.SearchButton)
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.SearchNoResult).visibility)
        assertEquals(emptyList<String>(), rows(results, R.id.book_search_item_bookName))

        search.findViewById<EditText>(R.id.SearchEdit).setText("宝藏 故事")
        // The any-words mode stays chosen for every later search here.
        search.click(R.id.SearchOptionOr)
        search.click(R.id.SearchButton)
        assertEquals(setOf("甲书", "乙书"), rows(results, R.id.book_search_item_bookName).toSet())

        search.findViewById<EditText>(R.id.SearchEdit).setText("不存在")
        search.click(R.id.SearchButton)
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.SearchNoResult).visibility)

        search.findViewById<EditText>(R.id.SearchEdit).setText("宝藏 (")
        search.click(R.id.SearchButton)
        // In any-words mode 宝藏 ( finds 甲书, and the reader opened from the hit colours the single
        // 宝藏.
        row(results, R.id.book_search_item_bookName, "甲书").performClick()
        val text = openReader(search).get().findViewById<TextView>(R.id.ReadingMainText).text as Spanned
        val hit = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        assertEquals("宝藏", text.substring(text.getSpanStart(hit), text.getSpanEnd(hit)))

        // Once the search screen is destroyed, no group named 临时搜索词组 remains.
        controller.pause().stop().destroy()
        assertEquals(emptyList<String>(), query("select keywordGroupName from keywordGroup where keywordGroupName = '临时搜索词组'"))
    }
}

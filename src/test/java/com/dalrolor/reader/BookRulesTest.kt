/*
 * Checks how imported text yields author and contents, how word and keyword counts are shown, and
 * that a safe-locker keyword group reaches a book only after the book moves into the safe locker.
 */
package com.dalrolor.reader

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class BookRulesTest : AppTest() {
    @Test
    fun authorsAndHeadingsAreFoundInTheirForms() {
        acceptPrivacyPolicy()
        val shelf = launchBookshelf()
        importBooks(shelf, textFile("一.txt", "山海记\n　　王五 著\n楔子\n很久以前。\n第1回 相遇\n他们相遇了。\n上卷\n（二）\n终。\n"),
            textFile("二.txt", "山海记\n作者：赵六 编\n翻译：某人\n正文。\n"))
        // The name is the file name without .txt; the author is taken from the indented line
        // ending in 著 and from the 作者： line without its trailing 编, not from 翻译：.
        assertEquals(listOf("王五"), query("select author from book where bookName = '一'"))
        assertEquals(listOf("赵六"), query("select author from book where bookName = '二'"))
        // 楔子, 第1回, 上卷 and （二） count as headings, the lines between them do not.
        assertEquals(listOf("楔子", "第1回 相遇", "上卷", "（二）"), query("select contentsTitle from contents where bookName = '一' order by contentsIndex").map { it.trim() })
    }

    @Test
    fun countsAreShownInTheirUnits() {
        // Under 10000 the count is shown whole; 12345 gives 1.2万 and 123456 gives 12万. 234
        // keywords in 10000 words is 2.34%, shown as 2.3%.
        val book = Book("书")
        book.updateWordCount(9999)
        assertEquals("9999字", book.wordCountDisplay)
        book.updateWordCount(123456)
        assertEquals("12万字", book.wordCountDisplay)
        book.updateWordCount(12345)
        assertEquals("1.2万字", book.wordCountDisplay)
        book.updateWordCount(10000)
        book.updateKeywordCount(234)
        assertEquals("关键字：2.3%", book.keywordConcentrationDisplay)
        book.updateKeywordCount(0)
        assertEquals("0个关键字", book.keywordConcentrationDisplay)
    }

    private fun groupsFor(bookName: String): List<String> {
        val groups = Robolectric.buildActivity(KeywordGroupManagement::class.java,
            Intent(context, KeywordGroupManagement::class.java).putExtra("bookName", bookName)).setup().get()
        return rows(groups.findViewById<RecyclerView>(R.id.KeywordGroupManagementRecycler), R.id.keyword_group_item_keywordGroupName)
    }

    @Test
    fun safeLockerGroupsReachOnlyBooksInTheSafeLocker() {
        acceptPrivacyPolicy()
        val shelf = launchBookshelf()
        execute("insert into keywordGroup(keywordGroupName,isGlobal,inSafeLocker,keywords) values('密',1,1,'平常')")
        importBooks(shelf, textFile("甲书.txt", bookText("张三")))
        // Before the move the group neither indexes the book nor is listed for it.
        assertEquals(listOf("0"), query("select count(*) from keywordIndex where bookName = '甲书'"))
        assertEquals(listOf("示例词组"), groupsFor("甲书"))

        row(shelf.bookListRecyclerView, R.id.book_item_bookName, "甲书").performLongClick()
        clickPopupItem(R.id.book_item_menu_move_to_safelocker)
        assertEquals(setOf("示例词组", "密"), groupsFor("甲书").toSet())
        // syncKeywords builds the rows: 60 is 2 chapters × 30 paragraphs, each with one 平常.
        Book("甲书").apply { inSafeLocker = true }.syncKeywords(shelf)
        assertEquals(listOf("60"), query("select count(*) from keywordIndex where bookName = '甲书'"))
    }
}

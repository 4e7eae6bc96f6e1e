/*
 * Checks importing through the document picker: a UTF-8 and a GBK file both yield author,
 * contents, word count and a stored copy, an empty file is refused with a toast, and a repeated
 * file is imported again unless importDeduplicate is on.
 */
package com.dalrolor.reader

import android.content.Context
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ImportTest : AppTest() {
    /**
     * A prefix match, so it counts every book row whose name begins with name.
     */
    private fun copies(name: String) = query("select count(*) from book where bookName like ?", "$name%")[0].toInt()

    @Test
    fun importsUtf8AndGbkBooksWithAuthorContentsAndWordCount() {
        acceptPrivacyPolicy()
        val shelf = launchBookshelf()
        importBooks(shelf, textFile("甲书.txt", bookText("张三")), textFile("乙书.txt", bookText("李四", 3), charset("GBK")))

        val imported = "from book where bookName <> '示例文件及使用说明'"
        assertEquals(listOf("乙书|李四", "甲书|张三"), query("select bookName || '|' || author $imported order by bookName"))
        assertTrue(query("select min(wordCount) $imported")[0].toInt() > 1000)
        assertEquals(listOf("第一章 风起", "第二章 风起", "第三章 风起"),
            query("select contentsTitle from contents where bookName = '乙书' order by contentsIndex").map { it.trim() })
        // The GBK file is kept in filesDir under the book name with a .dalrolor ending, readable
        // as UTF-8.
        val stored = File(context.filesDir, "乙书.dalrolor").readText(Charsets.UTF_8)
        assertTrue(stored.contains("这是第3章的第30段"))
        assertEquals(setOf("甲书", "乙书", "示例文件及使用说明"), rows(shelf.bookListRecyclerView, R.id.book_item_bookName).toSet())
    }

    @Test
    fun refusesEmptyFilesAndDuplicatesOnlyWhenDeduplicating() {
        acceptPrivacyPolicy()
        val shelf = launchBookshelf()
        importBooks(shelf, textFile("空.txt", ""))
        assertEquals("不能导入空文件", lastToast())
        importBooks(shelf, textFile("丙书.txt", bookText("王五")))
        importBooks(shelf, textFile("丙书.txt", bookText("王五")))
        assertEquals(2, copies("丙书"))

        // The setting is committed before a new Bookshelf is launched, and the third import goes
        // through that shelf; the count stays 2 and the empty file left no row.
        context.getSharedPreferences("dalroLorUserSetting", Context.MODE_PRIVATE).edit().putBoolean("importDeduplicate", true).commit()
        val again = launchBookshelf()
        importBooks(again, textFile("丙书.txt", bookText("王五")))
        assertEquals("《丙书》已存在，不再导入", lastToast())
        assertEquals(2, copies("丙书"))
        assertEquals(0, copies("空"))
    }
}

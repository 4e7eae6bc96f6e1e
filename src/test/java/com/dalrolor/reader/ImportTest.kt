package com.dalrolor.reader

import android.content.Context
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ImportTest : AppTest() {
    private fun bookRows(): List<List<String>> {
        val db = DalroLorDatabaseHelper(context, "dalroLorDatabase.db", 1).readableDatabase
        val cursor = db.rawQuery("select bookName, author, wordCount from book order by bookName", null)
        val rows = ArrayList<List<String>>()
        while (cursor.moveToNext()) rows.add(listOf(cursor.getString(0), cursor.getString(1), cursor.getString(2)))
        cursor.close(); db.close()
        return rows
    }

    private fun contents(bookName: String): List<String> {
        val db = DalroLorDatabaseHelper(context, "dalroLorDatabase.db", 1).readableDatabase
        val cursor = db.rawQuery("select contentsTitle from contents where bookName = ? order by contentsIndex", arrayOf(bookName))
        val rows = ArrayList<String>()
        while (cursor.moveToNext()) rows.add(cursor.getString(0).trim())
        cursor.close(); db.close()
        return rows
    }

    @Test
    fun importsUtf8AndGbkBooksWithAuthorContentsAndWordCount() {
        acceptPrivacyPolicy()
        val shelf = launchBookshelf()
        importBooks(shelf, textFile("甲书.txt", bookText("张三")), textFile("乙书.txt", bookText("李四", 3), charset("GBK")))

        val rows = bookRows().filter { it[0] != "示例文件及使用说明" }
        assertEquals(listOf("乙书", "李四"), rows[0].take(2))
        assertEquals(listOf("甲书", "张三"), rows[1].take(2))
        assertTrue(rows.all { it[2].toInt() > 1000 })
        assertEquals(listOf("第一章 风起", "第二章 风起", "第三章 风起"), contents("乙书"))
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
        assertEquals(2, bookRows().count { it[0].startsWith("丙书") })

        context.getSharedPreferences("dalroLorUserSetting", Context.MODE_PRIVATE).edit().putBoolean("importDeduplicate", true).commit()
        val again = launchBookshelf()
        importBooks(again, textFile("丙书.txt", bookText("王五")))
        assertEquals("《丙书》已存在，不再导入", lastToast())
        assertEquals(2, bookRows().count { it[0].startsWith("丙书") })
        assertEquals(0, bookRows().count { it[0].startsWith("空") })
    }
}

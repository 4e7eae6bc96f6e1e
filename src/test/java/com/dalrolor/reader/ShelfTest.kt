/*
 * Checks the bookshelf's sorting, renaming, deleting, search and safe locker under Robolectric,
 * starting from a shelf of two imported books plus the sample book. Tests act through long-click
 * popup menus, dialogs and the authentication screen, and check the visible rows, toasts, the book
 * and contents tables and the files directory.
 */
package com.dalrolor.reader

import android.content.Context
import android.widget.EditText
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ShelfTest : AppTest() {
    /**
     * Leaves the shelf with three books: the two imported here and the sample book.
     */
    private fun shelfWithBooks(): Bookshelf {
        acceptPrivacyPolicy()
        val shelf = launchBookshelf()
        importBooks(shelf, textFile("甲书.txt", bookText("张三", 1, 5)), textFile("乙书.txt", bookText("李四", 3)))
        return shelf
    }

    private fun names(shelf: Bookshelf) = rows(shelf.bookListRecyclerView, R.id.book_item_bookName)

    @Test
    fun sortOrderIsAppliedAndKeptForTheNextStart() {
        val shelf = shelfWithBooks()
        shelf.click(R.id.BookshelfSort)
        clickPopupItem(R.id.SortbyBookName)
        // By name, the expected order follows the names' first code points: 乙 (U+4E59) before 甲
        // (U+7532) before 示 (U+793A).
        assertEquals(listOf("乙书", "甲书", "示例文件及使用说明"), names(shelf))
        shelf.click(R.id.BookshelfSort)
        clickPopupItem(R.id.SortbyWordCountDesc)
        // Descending word count gives the same order as sorting by name for these books; ascending
        // then reverses it.
        assertEquals(listOf("乙书", "甲书", "示例文件及使用说明"), names(shelf))
        shelf.click(R.id.BookshelfSort)
        clickPopupItem(R.id.SortbyWordCount)
        assertEquals(listOf("示例文件及使用说明", "甲书", "乙书"), names(shelf))
        // A new shelf still shows ascending word count, so the last choice is kept across starts.
        assertEquals(listOf("示例文件及使用说明", "甲书", "乙书"), names(launchBookshelf()))
    }

    @Test
    fun renameRefusesATakenNameAndDeleteRemovesTheRows() {
        val shelf = shelfWithBooks()
        row(shelf.bookListRecyclerView, R.id.book_item_bookName, "甲书").performLongClick()
        clickPopupItem(R.id.book_item_menu_rename)
        answerDialog("乙书")
        // A name already used by another book is refused with a toast, and the book keeps its name
        // for the next long click.
        assertEquals("重命名失败，与已有书名重复", lastToast())
        row(shelf.bookListRecyclerView, R.id.book_item_bookName, "甲书").performLongClick()
        clickPopupItem(R.id.book_item_menu_rename)
        answerDialog("上/下")
        // A name containing '/' is refused too: only 甲书 is in the book table and no row has the
        // new name.
        assertEquals(listOf("甲书"), query("select bookName from book where bookName in ('甲书','上/下')"))
        assertTrue(names(shelf).contains("甲书"))

        row(shelf.bookListRecyclerView, R.id.book_item_bookName, "甲书").performLongClick()
        clickPopupItem(R.id.book_item_menu_rename)
        answerDialog("丁书")
        assertTrue(names(shelf).contains("丁书"))
        // Grouping by name leaves one row per name, so a result of exactly 丁书 means the contents
        // rows moved to the new name and none stayed under 甲书.
        assertEquals(listOf("丁书"), query("select bookName from contents where bookName in ('甲书','丁书') group by bookName"))
        assertTrue(File(context.filesDir, "丁书.dalrolor").exists())

        row(shelf.bookListRecyclerView, R.id.book_item_bookName, "乙书").performLongClick()
        clickPopupItem(R.id.book_item_menu_delete)
        answerDialog("")
        assertFalse(names(shelf).contains("乙书"))
        // union all over both tables must return nothing, so deleting drops the book's rows from
        // book and from contents.
        assertEquals(emptyList<String>(), query("select bookName from book where bookName = '乙书' union all select bookName from contents where bookName = '乙书'"))
    }

    /**
     * Opens search from whichever screen is given, shelf or locker, and returns the names of the
     * books found.
     */
    private fun searchFrom(shelf: Bookshelf, words: String): List<String> {
        shelf.click(R.id.BookshelfSearch)
        val search = follow(shelf, Search::class.java)
        search.findViewById<EditText>(R.id.SearchEdit).setText(words)
        search.click(R.id.SearchButton)
        return rows(search.findViewById(R.id.SearchRecycler), R.id.book_search_item_bookName)
    }

    /**
     * Fills the three password fields and returns the authentication screen without pressing a
     * button; repeat defaults to the password and newPassword to empty.
     */
    private fun authenticate(from: android.app.Activity, password: String = "", repeat: String = password, newPassword: String = ""): Authentication {
        from.click(R.id.BookshelfSafeLocker)
        val auth = follow(from, Authentication::class.java)
        auth.findViewById<EditText>(R.id.AuthenticationInputPassword).setText(password)
        auth.findViewById<EditText>(R.id.AuthenticationRepeatPassword).setText(repeat)
        auth.findViewById<EditText>(R.id.AuthenticationNewPassword).setText(newPassword)
        return auth
    }

    @Test
    fun safeLockerKeepsMovedBooksBehindItsPassword() {
        val shelf = shelfWithBooks()
        row(shelf.bookListRecyclerView, R.id.book_item_bookName, "甲书").performLongClick()
        clickPopupItem(R.id.book_item_menu_move_to_safelocker)
        assertFalse(names(shelf).contains("甲书"))

        authenticate(shelf).click(R.id.AuthenticationEnter)
        assertEquals("请设置密码", lastToast())
        authenticate(shelf, "1234", "4321").click(R.id.AuthenticationEnter)
        assertEquals("两次输入的密码不一致", lastToast())
        val first = authenticate(shelf, "1234")
        first.click(R.id.AuthenticationEnter)
        val locker = follow(first, SafeLocker::class.java)
        assertEquals(listOf("甲书"), names(locker))
        // Searching from the shelf skips the locked book, while searching from the locker finds
        // books in both.
        assertEquals(listOf("乙书"), searchFrom(shelf, "故事"))
        assertEquals(setOf("甲书", "乙书"), searchFrom(locker, "故事").toSet())

        authenticate(shelf, "9999").click(R.id.AuthenticationEnter)
        assertEquals("密码错误", lastToast())
        // For a change, the first field holds the old password and both other fields hold the new
        // one.
        val change = authenticate(shelf, "1234", "5678", "5678")
        change.click(R.id.AuthenticationChangePassword)
        change.click(R.id.AuthenticationEnter)
        // After the change, pressing enter closes the screen, and only the new password opens the
        // locker.
        assertTrue(change.isFinishing)
        val second = authenticate(shelf, "5678")
        second.click(R.id.AuthenticationEnter)
        val lockerAgain = follow(second, SafeLocker::class.java)

        row(lockerAgain.bookListRecyclerView, R.id.book_item_bookName, "甲书").performLongClick()
        clickPopupItem(R.id.book_item_menu_move_out_safelocker)
        assertEquals(emptyList<String>(), names(lockerAgain))
        assertTrue(names(launchBookshelf()).contains("甲书"))
    }

    @Test
    fun safeLockerWithoutPasswordOpensDirectly() {
        val shelf = shelfWithBooks()
        val first = authenticate(shelf)
        first.findViewById<android.widget.CheckBox>(R.id.AuthenticationNoPassword).isChecked = true
        first.click(R.id.AuthenticationEnter)
        follow(first, SafeLocker::class.java)
        val later = authenticate(shelf)
        // Once entry without a password is chosen, later visits show that mode and enter opens the
        // locker directly.
        assertEquals("免密进入", later.findViewById<android.widget.TextView>(R.id.AuthenticationShowText).text.toString())
        later.click(R.id.AuthenticationEnter)
        follow(later, SafeLocker::class.java)
        assertTrue(context.getSharedPreferences("dalroLorUserSetting", Context.MODE_PRIVATE).getBoolean("safeLockerNoPasswordVisit", false))
    }
}

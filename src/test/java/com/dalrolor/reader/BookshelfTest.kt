package com.dalrolor.reader

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.BackendStub

class BookshelfTest : AppTest() {
    @Test
    fun firstLaunchShowsTheSampleBookAndSettlesWithTheServer() {
        server.stop()
        // These values differ from the defaults set in freshInstall, so the stored ones can only
        // come from the server.
        server = BackendStub(0, mapOf("freeTrialDays" to "30", "payByMonthAmount" to "200")).start()
        pointAt(server.port())
        val shelf = launchBookshelf()

        assertEquals("主页", shelf.findViewById<TextView>(R.id.BookshelfTitle).text.toString())
        assertEquals(listOf("示例文件及使用说明"), rows(shelf.findViewById(R.id.BookshelfRecycler), R.id.book_item_bookName))
        assertEquals(PrivacyPolicy::class.java.name, shadowOf(shelf).nextStartedActivity.component!!.className)
        val runtime = context.getSharedPreferences("dalroLorRuntimeParam", Context.MODE_PRIVATE)
        assertNotEquals("NotInitialed", runtime.getString("installId", "NotInitialed"))
        val common = context.getSharedPreferences("dalroLorCommonSetting", Context.MODE_PRIVATE)
        waitFor { server.firstLaunches == 1 && common.getLong("freeTrialDays", 0) == 30L }
        assertEquals(200, common.getInt("payByMonthAmount", 0))

        // A second launch must not report again; the sleep gives such a request time to arrive.
        launchBookshelf()
        Thread.sleep(300)
        assertEquals(1, server.firstLaunches)
    }
}

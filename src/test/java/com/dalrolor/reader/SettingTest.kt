/*
 * Drives the settings, privacy-policy and paid-reading screens under Robolectric, starting each
 * test from the bookshelf and building each next screen from the intent the previous one started.
 * Checks look at both the views and the values left in the app's shared preferences, and settings
 * are checked on freshly launched screens after the settings screen has been destroyed.
 */
package com.dalrolor.reader

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrolor.reader.wxapi.WXPayEntryActivity
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingTest : AppTest() {
    private val userSettings get() = context.getSharedPreferences("dalroLorUserSetting", Context.MODE_PRIVATE)

    @Test
    fun settingsAreSavedOnLeavingAndAppliedByTheOtherScreens() {
        acceptPrivacyPolicy()
        val shelf = launchBookshelf()
        shelf.click(R.id.BookshelfSet)
        val controller = Robolectric.buildActivity(Setting::class.java, shadowOf(shelf).nextStartedActivity).setup()
        val setting = controller.get()
        val size = setting.findViewById<TextView>(R.id.SettingTextSizeCurrentDisplay)
        assertEquals("正文字号：16.0", size.text.toString())
        // Each enlarge step adds 2.0: seven steps take 16.0 to 30.0, the largest size, so the
        // eighth only raises a toast.
        repeat(7) { setting.click(R.id.SettingTextSizeEnlarge) }
        assertEquals("正文字号：30.0", size.text.toString())
        setting.click(R.id.SettingTextSizeEnlarge)
        assertEquals("不能再大了", lastToast())
        // Nine shrinks take 30.0 down to 12.0, the smallest size; the tenth is refused and the
        // size stays 12.0.
        repeat(9) { setting.click(R.id.SettingTextSizeShrink) }
        setting.click(R.id.SettingTextSizeShrink)
        assertEquals("不能再小了", lastToast())
        assertEquals("正文字号：12.0", size.text.toString())
        // Reset and then two enlarges give 20.0, the value the stored preference and the reader's
        // text are checked against below.
        setting.click(R.id.SettingTextSizeReset)
        repeat(2) { setting.click(R.id.SettingTextSizeEnlarge) }
        setting.click(R.id.SettingColorOptionRed)
        setting.click(R.id.SettingKeywordColorOptionBlueDark)
        setting.click(R.id.SettingKeywordBackgroundOptionYellow)
        setting.click(R.id.SettingImportDeduplicate)
        // The licence line is expected to show the date twenty days from now, taken in UTC.
        val expiry = Instant.now().plus(Duration.ofDays(20)).atZone(ZoneId.of("UTC")).toLocalDate()
        assertEquals("至$expiry", setting.findViewById<TextView>(R.id.SettingLicenseDisplay).text.toString())
        // Ending the lifecycle here is what must save the choices; the preference checks that
        // follow rely on it.
        controller.pause().stop().destroy()

        // The 0f and false defaults make a missing key fail the checks instead of passing.
        assertEquals(20f, userSettings.getFloat("globalTextSizeMain", 0f))
        assertTrue(userSettings.getBoolean("importDeduplicate", false))
        val again = launchBookshelf()
        val top = again.findViewById<ConstraintLayout>(R.id.BookshelfTopContainer)
        assertEquals(Color.parseColor(userColorRed), (top.background as ColorDrawable).color)
        assertEquals(userColorBlueDark, globalKeywordTextColor)
        assertEquals(userColorYellow, globalKeywordBackgroundColor)
        row(again.bookListRecyclerView, R.id.book_item_bookName, "示例文件及使用说明").performClick()
        val reading = openReader(again).get()
        // textSize is in pixels, so dividing by scaledDensity turns it back into the 20 sp chosen
        // above.
        assertEquals(20f, reading.findViewById<TextView>(R.id.ReadingMainText).textSize / reading.resources.displayMetrics.scaledDensity)
    }

    @Test
    fun privacyPolicyConsentIsSavedAndRefusalClosesTheApp() {
        val shelf = launchBookshelf()
        val controller = Robolectric.buildActivity(PrivacyPolicy::class.java, shadowOf(shelf).nextStartedActivity).setup()
        val rotated = controller.get()
        // Recreating, as on a configuration change, must not finish the first instance; the clicks
        // after this use the new instance from get().
        controller.recreate()
        assertFalse(rotated.isFinishing)
        val policy = controller.get()
        policy.click(R.id.PrivacyPolicyAgree)
        assertTrue(policy.isFinishing)
        assertTrue(userSettings.getBoolean("privacyPolicyAccepted", false))
        val again = launchBookshelf()
        assertNull(shadowOf(again).nextStartedActivity)

        again.click(R.id.BookshelfSet)
        val setting = follow(again, Setting::class.java)
        setting.click(R.id.SettingPrivacyPolicy)
        val refused = follow(setting, PrivacyPolicy::class.java)
        refused.click(R.id.PrivacyPolicyDisagree)
        // The default true means only an explicitly stored false passes, not a removed key.
        assertFalse(userSettings.getBoolean("privacyPolicyAccepted", true))
        assertTrue(refused.isFinishing)
    }

    /**
     * Launches a new shelf on each call, so the reader sees whatever preferences the test wrote
     * just before.
     */
    private fun openSampleBook(): Reading {
        val shelf = launchBookshelf()
        row(shelf.bookListRecyclerView, R.id.book_item_bookName, "示例文件及使用说明").performClick()
        return openReader(shelf).get()
    }

    @Test
    fun readingActionsAreFreeWithinTodaysMinutesAndAskForPaymentAfterThem() {
        acceptPrivacyPolicy()
        // the server's common settings end the trial days at once
        server.settings["freeTrialDays"] = "0"
        launchBookshelf()
        // The default -1 keeps the wait going until the server's 0 has been stored locally.
        waitFor { context.getSharedPreferences("dalroLorCommonSetting", Context.MODE_PRIVATE).getLong("freeTrialDays", -1) == 0L }
        val today = openSampleBook()
        today.click(R.id.ReadingContents)
        assertNull(shadowOf(today).nextStartedActivity)

        // today's trial minutes are used up
        context.getSharedPreferences("dalroLorRuntimeParam", Context.MODE_PRIVATE).edit()
            .putString("lastRunDateTrialExpirationTime", Instant.now().minusSeconds(60).toString()).commit()
        // The expiration time written above is an ISO-8601 instant a minute in the past, and
        // commit() writes it before this new reader opens.
        val expired = openSampleBook()
        expired.click(R.id.ReadingNext)
        val payment = shadowOf(expired).nextStartedActivityForResult
        assertEquals(WXPayEntryActivity::class.java.name, payment.intent.component!!.className)
        val pay = Robolectric.buildActivity(WXPayEntryActivity::class.java, payment.intent).setup().get()
        pay.click(R.id.WxPayEntryBack)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).resultCode)
        // The cancelled result is handed to the reader by hand, and the reader must then finish.
        shadowOf(expired).receiveResult(payment.intent, Activity.RESULT_CANCELED, null)
        assertTrue(expired.isFinishing)
    }
}

package com.dalrolor.reader

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Instant
import java.time.LocalDate
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.BackendStub

/**
 * Base of the app's tests: each starts as a fresh install whose common settings point at the
 * backend stand-in on 127.0.0.1, as a phone process would start with the globals' defaults.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val context: Context get() = RuntimeEnvironment.getApplication()
    lateinit var server: BackendStub

    @Before
    fun freshInstall() {
        privacyPolicyAccepted = false
        importDeduplicate = false
        firstLaunch = true
        installId = "NotInitialed"
        lastRunDate = LocalDate.now().toString()
        lastRunDateTrialExpirationTime = Instant.now().toString()
        freeTrialDays = 20L
        currentDateTrialMinutes = 10L
        payByMonthAmount = 100
        payByQuarterAmount = 300
        payByYearAmount = 1000
        globalExpirationTime = Instant.now()
        readingBackgroundMode = dayMode
        globalTextSizeMain = defaultTextSizeMain
        globalKeywordTextColor = defaultKeywordTextColor
        globalKeywordBackgroundColor = defaultKeywordBackgroundColor
        server = BackendStub(0, emptyMap()).start()
        pointAt(server.port())
    }

    @After
    fun stopServer() = server.stop()

    fun pointAt(port: Int) {
        context.getSharedPreferences("dalroLorCommonSetting", Context.MODE_PRIVATE).edit()
            .putString("serverIpsString", "127.0.0.1").putLong("serverPort", port.toLong()).commit()
    }

    /** Accepts the privacy policy, as a user does on the first launch. */
    fun acceptPrivacyPolicy() {
        context.getSharedPreferences("dalroLorUserSetting", Context.MODE_PRIVATE).edit()
            .putBoolean("privacyPolicyAccepted", true).commit()
    }

    fun launchBookshelf(): Bookshelf = Robolectric.buildActivity(Bookshelf::class.java).setup().get()

    /** Starts the activity that [from] asked for last, as Android would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        require(intent.component?.className == type.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun rows(recycler: RecyclerView, id: Int): List<String> {
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 4000)
        return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Waits for the app's network callbacks, which run on OkHttp's threads. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    fun Activity.click(id: Int) { findViewById<android.view.View>(id).performClick(); ShadowLooper.idleMainLooper() }
}

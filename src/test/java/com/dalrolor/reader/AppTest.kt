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

    /** Opens the reader that [from] started; the phone gives its window the focus. */
    fun openReader(from: Activity): org.robolectric.android.controller.ActivityController<Reading> =
        Robolectric.buildActivity(Reading::class.java, shadowOf(from).nextStartedActivity).setup().windowFocusChanged(true)

    fun Activity.click(id: Int) { findViewById<android.view.View>(id).performClick(); ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) }
}

/** A book of [chapters] headed chapters with an author line, long enough for several pages. */
fun bookText(author: String, chapters: Int = 2, paragraphs: Int = 30): String = buildString {
    append("示例小说\n作者：$author\n简短的介绍。\n")
    for (c in 1..chapters) {
        append("第${"一二三四五六七八九十"[c - 1]}章 风起\n")
        for (p in 1..paragraphs) append("　　这是第${c}章的第${p}段，讲述一个平常的故事，其中有一个关键人物出现。\n")
    }
}

/** Picks [files] in the document picker that BookshelfImport opens. */
fun AppTest.importBooks(shelf: Bookshelf, vararg files: java.io.File) {
    org.robolectric.Robolectric.setupContentProvider(TestDocuments::class.java, TestDocuments.AUTHORITY)
    shelf.click(R.id.BookshelfImport)
    val request = shadowOf(shelf).nextStartedActivityForResult
    val uris = files.map { TestDocuments.uriOf(it) }
    val clip = android.content.ClipData.newRawUri("", uris[0])
    uris.drop(1).forEach { clip.addItem(android.content.ClipData.Item(it)) }
    shadowOf(shelf).receiveResult(request.intent, Activity.RESULT_OK, android.content.Intent().apply { clipData = clip })
    ShadowLooper.idleMainLooper()
}

fun AppTest.textFile(name: String, text: String, charset: java.nio.charset.Charset = Charsets.UTF_8): java.io.File =
    java.io.File(context.cacheDir, name).apply { writeBytes(text.toByteArray(charset)) }

fun clickPopupItem(itemId: Int) {
    val popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
    shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(itemId))
    ShadowLooper.idleMainLooper()
}

/** Types [text] into the latest dialog's field and presses its positive button. */
fun answerDialog(text: String) {
    val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
    (shadowOf(dialog).view as? android.widget.EditText)?.setText(text)
    dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
    ShadowLooper.idleMainLooper()
}

/** The row of [recycler] whose [id] view shows [text]. */
fun AppTest.row(recycler: RecyclerView, id: Int, text: String): android.view.View {
    rows(recycler, id)
    return (0 until recycler.childCount).map { recycler.getChildAt(it) }
        .first { it.findViewById<TextView>(id).text.toString() == text }
}

fun AppTest.query(sql: String, vararg args: String): List<String> {
    val db = DalroLorDatabaseHelper(context, "dalroLorDatabase.db", 1).readableDatabase
    val cursor = db.rawQuery(sql, args)
    val result = ArrayList<String>()
    while (cursor.moveToNext()) result.add(cursor.getString(0))
    cursor.close(); db.close()
    return result
}

fun AppTest.execute(sql: String, vararg args: Any) {
    val db = DalroLorDatabaseHelper(context, "dalroLorDatabase.db", 1).writableDatabase
    db.execSQL(sql, args)
    db.close()
}

/*
 * Displays a Book for reading. It takes the book and an origin label from the launching intent,
 * fills a side drawer with a contents list and a bookmark list, and turns pages through swipes,
 * keyword buttons and a jump-to-page dialog. Pagination waits for onWindowFocusChanged, once the
 * layout has a size. It is guarded by needReload and redone when the main text size no longer
 * matches book.pageIndexTextSize. onStart reapplies text sizes and day or night colors, while
 * onPause and the mode buttons save the book's progress and the background mode. Most navigation
 * actions first call userBenefit, which starts the activity registered under requestCodePayChoice;
 * a cancelled result from it closes the reader.
 */
package com.dalrolor.reader

import android.annotation.SuppressLint
import android.app.ActionBar
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrolor.reader.databinding.ActivityReadingBinding
import com.dalrolor.reader.wxapi.WXPayEntryActivity
import java.time.Instant
import kotlin.math.abs
import kotlin.math.max

/**
 * Keeps the open Book and both drawer lists as fields so the gesture listener, dialogs and click
 * handlers can reach them; book is lateinit and set in onCreate, so touching it earlier throws
 * UninitializedPropertyAccessException.
 */
class Reading : AppCompatActivity() {

    private val logTag = "Reading"

    lateinit var binding: ActivityReadingBinding
    private lateinit var gestureDetector: GestureDetectorCompat
    lateinit var book: Book
    lateinit var bookContentsRecyclerView: RecyclerView
    lateinit var bookmarksRecyclerView: RecyclerView

    //from activity 默认设置为BookShelf
    var fromActivity: String = "BookShelf"
    /**
     * Starts true so the first focus gain paginates; it is cleared after pagination and set again
     * when the text size no longer matches the size the pages were built with.
     */
    private var needReload = true

    companion object {
        /**
         * Fills the two extras onCreate reads: the book under "book" and the origin under
         * "fromActivity". Only the label "Search" changes behaviour, making the first pagination
         * call readInstantPage instead of readCurrentPage.
         */
        fun actionStart(context: Context, book: Book, fromActivity: String) {
            val intent = Intent(context, Reading::class.java)
            intent.putExtra("book", book)
            intent.putExtra("fromActivity", fromActivity)
            context.startActivity(intent)
        }
    }

    /**
     * Built during construction with the activity as context; it is only handed to
     * book.addBookmark from the add-bookmark dialog.
     */
    val dbHelper = DalroLorDatabaseHelper(this, "dalroLorDatabase.db", 1)

    @RequiresApi(Build.VERSION_CODES.N)
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this
        settingInitialization(context)

        //让布局延伸到状态栏和导航栏下方
        this.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        this.window.statusBarColor = Color.parseColor(globalThemeBackgroundColorVisible)
        setContentView(R.layout.activity_reading)

        binding = ActivityReadingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val readingDrawerLayout = findViewById<DrawerLayout>(R.id.ReadingDrawerLayout)
        // Makes the drawer start closed, so the first tap on the contents or bookmark button takes
        // the opening branch.
        readingDrawerLayout.closeDrawer(GravityCompat.START)

        // The book extra is required, since the keyword index, bookmarks and contents are read
        // from it straight after.
        book = getSerializableExtraOverride(this, "book", Book::class.java)

        // A missing extra keeps the default "BookShelf".
        if (intent.getStringExtra("fromActivity") != null) {
            fromActivity = intent.getStringExtra("fromActivity").toString()
        }

        // Each of these three lists is built only when empty, so a Book passed in with them
        // already filled skips that work.
        if (book.keywordsIndex.size == 0) {
            book.syncKeywords(this)
        }

        //process the bookmarks of book
        if (book.bookmarks.size == 0) {
            book.bookmarkInitialization(this)
        }

        if (book.contents.size == 0) {
            book.contentsInitialization(this)
        }

        bookContentsRecyclerView = findViewById(R.id.ReadingContentsRecycler)
        bookContentsRecyclerView.layoutManager = LinearLayoutManager(context)
        // Kept in a local val so the contents button handler can mark the selected row.
        val adapter = BookContentsAdapter(book, this)
        bookContentsRecyclerView.adapter = adapter
        //嵌套在srcollview中，必须用这个同步滑动内容
        bookContentsRecyclerView.isNestedScrollingEnabled = false

        bookmarksRecyclerView = findViewById(R.id.ReadingBookmarkRecycler)
        bookmarksRecyclerView.layoutManager = LinearLayoutManager(context)
        val bookmarkAdapter =
            BookmarkItemAdapter(book, this, bookmarksRecyclerView)
        bookmarksRecyclerView.adapter = bookmarkAdapter
        bookmarksRecyclerView.isNestedScrollingEnabled = false

        // The detector only sees events passed to it by the touch listener on ReadingMainText
        // below.
        gestureDetector =
            GestureDetectorCompat(binding.ReadingMainText.context, SimpleGestureListener(this))

        binding.ReadingBack.setOnClickListener {
            finish()
        }

        binding.ReadingPageNumber.setOnClickListener {
            showJumpToPageDialog(this)
        }

        binding.ReadingDayMode.setOnClickListener{
            // Saving happens before the views are recoloured, so the chosen mode is in shared
            // preferences even if the activity is left right away.
            readingBackgroundMode = dayMode
            dataPersistence()
            viewInitialization()
        }

        binding.ReadingNightMode.setOnClickListener{
            readingBackgroundMode = nightMode
            dataPersistence()
            viewInitialization()
        }

        binding.ReadingSet.setOnClickListener{
            Setting.actionStart(this)
        }

        // Every touch on the main text goes to the detector and the listener returns true, so the
        // text view never handles touches itself; page turns come only from
        // SimpleGestureListener.onFling.
        binding.ReadingMainText.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            return@setOnTouchListener true
        }

        binding.ReadingContents.setOnClickListener {
            // Checked on every tap, before the drawer is opened or closed.
            userBenefit()

            // The button toggles: if the drawer is already open, whichever list it shows, a tap
            // only closes it.
            if (readingDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                readingDrawerLayout.closeDrawer(GravityCompat.START)
            } else {
                //set the title of the side nav bar
                binding.ReadingSideDrawerTitle.text = "目录"

                //show the content list and hide the bookmark list
                binding.ReadingContentsRecycler.visibility = View.VISIBLE
                binding.ReadingBookmarkRecycler.visibility = View.GONE

                //hide the add button
                binding.ReadingSideDrawerAdd.visibility = View.GONE

                //expand side nav bar
                readingDrawerLayout.openDrawer(GravityCompat.START)

                //scroll to the current progress and mark the selected item
                val positionOfCurrentPageMap = book.findContentsItemOfProgressPosition()
                // A negative result means no contents item matched the current progress, so the
                // list keeps its position and nothing is selected; a result of 4 scrolls to the
                // fifth row and highlights it.
                if (positionOfCurrentPageMap >= 0) {
                    bookContentsRecyclerView.scrollToPosition(positionOfCurrentPageMap)
                    adapter.setSelectedItem(positionOfCurrentPageMap)
                }
            }
        }

        //process the event of bookmark button
        binding.ReadingBookmark.setOnClickListener {
            userBenefit()

            // Mirrors the contents button but shows the bookmark list and the add button, and does
            // not scroll to any position.
            if (readingDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                readingDrawerLayout.closeDrawer(GravityCompat.START)
            } else {
                //set the title of the side nav bar
                binding.ReadingSideDrawerTitle.text = "书签"

                //hide the content list while show the bookmark list
                binding.ReadingContentsRecycler.visibility = View.GONE
                binding.ReadingBookmarkRecycler.visibility = View.VISIBLE
                //show the add button
                binding.ReadingSideDrawerAdd.visibility = View.VISIBLE

                //expand side nav bar
                readingDrawerLayout.openDrawer(GravityCompat.START)
            }
        }

        binding.ReadingKeyword.setOnClickListener {
            userBenefit()

            // Only the book's name is passed on, not the Book.
            KeywordGroupManagement.actionStart(this, book.bookName)
        }

        //process the event of previous button
        binding.ReadingPrevious.setOnClickListener {
            userBenefit()
            // Previous and next step through keywords through the Book, not through pages.
            book.toPreviousKeyword(this)
        }

        binding.ReadingNext.setOnClickListener {
            userBenefit()
            book.toNextKeyword(this)
        }

        //close drawer
        binding.ReadingSideDrawerBack.setOnClickListener {
            readingDrawerLayout.closeDrawer(GravityCompat.START)
        }

        //process the event of add button in side nav bar
        binding.ReadingSideDrawerAdd.setOnClickListener {

            val builder = AlertDialog.Builder(this)
            builder.setTitle("在当前位置添加书签")

            //设定一个弹出框的内容：一个edittext输入框
            val name = EditText(builder.context)
            name.layoutParams = LinearLayout.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT
            )
            // The hint doubles as the default name: with 3 bookmarks it reads 书签4.
            name.hint = "书签${book.bookmarks.size + 1}"

            builder.setView(name)
            builder.setPositiveButton("添加") { _, _ ->

                if (name.text.isEmpty()) {
                    // An empty field falls back to the hint, so every bookmark gets a non-empty
                    // name.
                    book.addBookmark(
                        builder.context,
                        dbHelper,
                        bookmarksRecyclerView,
                        name.hint.toString()
                    )
                } else {
                    book.addBookmark(
                        builder.context,
                        dbHelper,
                        bookmarksRecyclerView,
                        name.text.toString()
                    )
                }
            }
            builder.setNegativeButton("取消") { dialog, _ -> dialog.cancel() }
            val dialog = builder.create()
            // Button colors are set in the show listener because AlertDialog.getButton returns
            // null until the dialog has been shown.
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(Color.parseColor(globalThemeBackgroundColorDark))

                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(Color.parseColor(globalThemeBackgroundColorDark))
            }
            dialog.show()
        }
    }

    override fun onStart() {
        super.onStart()
        Log.d(logTag, "onStart")
        // Runs each time the activity becomes visible, so settings are reapplied after returning
        // from another screen; a new main text size is then picked up in onWindowFocusChanged and
        // causes repagination.
        viewInitialization()
    }
//    onCreate：在Activity创建时被调用;
//    onStart：在Activity变成可见状态时被调用;
//    onResume：在Activity准备好和手机用户进行交互的时候调用,
//              此时的Activity一定位于返回栈的栈顶，并且处于运行状态;
//    onPause：在系统准备启动/恢复另一个Activity时被调用。
//             我们通常在此处将一些消耗CPU的资源释放以及保存一些关键数据，
//             但这里千万不能去做耗时的的操作，
//             因为它会影响到新的栈顶Activity的使用;
//    onStop：在Activity完全不可见的时候调用;
//    onDestroy：在Activity被系统杀死之前被调用
//    onRestart：重新启动Activity时调用

    override fun onResume() {
        super.onResume()
        Log.d(logTag, "onResume")
    }

    /**
     * 页面被覆盖或关闭前保存阅读数据和显示颜色。
     */
    override fun onPause() {
        super.onPause()
        Log.d(logTag, "onPause")
        dataPersistence()
    }

    override fun onStop() {
        super.onStop()
        Log.d(logTag, "onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, "onDestroy")
        //页面销毁前保存数据，下次进入时重新分页
        dataPersistence()
        needReload = true
    }

    override fun onRestart() {
        super.onRestart()
        Log.d(logTag, "onRestart")
    }

    /**
     * 测试页面的可行性
     */
    fun userBenefitForTest() {
        //test intent
        val intent = Intent(this, WXPayEntryActivity::class.java)
        startActivityForResult(intent, requestCodePayChoice)

    }

    /**
     * 页面所做的一律检查，检查点击的合理性，包括两项，检查全局过期时间，检查免费阅读时间，只要有一项合格，就允许通过，否则购买
     */
    fun userBenefit() {
        Log.d(logTag, "userBenefit")
        // The payment activity opens only when both instants are in the past. Instant.parse throws
        // DateTimeParseException if lastRunDateTrialExpirationTime is not an ISO-8601 instant.
        if (globalExpirationTime < Instant.now() && Instant.parse(lastRunDateTrialExpirationTime) < Instant.now()) {
            val intent = Intent(this, WXPayEntryActivity::class.java)
            startActivityForResult(intent, requestCodePayChoice)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(logTag, "onActivityResult")
        super.onActivityResult(requestCode, resultCode, data)
        // Only a cancelled result for this request closes the reader; any other result code leaves
        // it open.
        if (requestCode == requestCodePayChoice) {
            if (resultCode == RESULT_CANCELED) {
                finish()
            }
        }
    }

    /**
     * 保存书籍阅读进度和阅读背景模式。
     */
    private fun dataPersistence() {
        // Progress is saved through the Book. The background mode is written to the
        // dalroLorUserSetting preferences with apply, which commits in memory at once and writes
        // to disk in the background.
        book.saveBeforeQuit(this)

        val editor =
            getSharedPreferences("dalroLorUserSetting", Context.MODE_PRIVATE)
                .edit()
        editor.putString("readingBackgroundMode", readingBackgroundMode)
        editor.apply()

    }

    /**
     * 窗口获得焦点时布局尺寸已确定，此时才能分页并读取对应页面。
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        Log.d(logTag, "onWindowFocusChanged")
        Log.d(logTag, "onWindowFocusChanged: globalTextSizeMain $globalTextSizeMain")
        Log.d(logTag, "onWindowFocusChanged: book.pageIndexTextSize ${book.pageIndexTextSize}")
        Log.d(logTag, "onWindowFocusChanged: book.progressPosition ${book.progressPosition}")

        // Compares the view's current size with the size the pages were last built for; since
        // viewInitialization sets the view from globalTextSizeMain, a changed setting shows up
        // here.
        if (binding.ReadingMainText.textSize != book.pageIndexTextSize) {
            //字号变化后需要重新分页
            needReload = true
        }
        // This method runs on every focus change, including loss of focus to a dialog, but
        // pagination happens only while needReload is set; refreshCurrentPage below runs every
        // time.
        if (needReload) {
            binding.ReadingProgressBar.visibility = View.VISIBLE
            book.pagesInitialization(this)
            if (fromActivity == "BookShelf") {
                book.readCurrentPage(this)
                //从搜索页跳转过来
            } else if (fromActivity == "Search") {
                // Any label other than "Search", including an unknown one, reads the current page.
                book.readInstantPage(this)
            } else {
                book.readCurrentPage(this)
            }
            needReload = false
        }
        book.refreshCurrentPage(this)
        // The progress bar is shown only around pagination but hidden on every call.
        binding.ReadingProgressBar.visibility = View.GONE
    }

    private fun viewInitialization() {
        //text size initialization.
        settingInitialization(this)

        binding.ReadingPageNumber.textSize = globalTextSizeAnnotation
        binding.ReadingMainText.textSize = globalTextSizeMain
        binding.ReadingContents.textSize = globalTextSizeButton
        binding.ReadingBookmark.textSize = globalTextSizeButton
        binding.ReadingKeyword.textSize = globalTextSizeButton
        binding.ReadingPrevious.textSize = globalTextSizeButton
        binding.ReadingNext.textSize = globalTextSizeButton

        binding.ReadingSideDrawerTitle.textSize = globalTextSizeTitle

        //color initialization.
        if (readingBackgroundMode == dayMode) {//dayMode
            // The button for the active mode is hidden so only the switch to the other mode is
            // offered; any readingBackgroundMode other than dayMode takes the night branch.
            binding.ReadingDayMode.visibility = View.GONE
            binding.ReadingNightMode.visibility = View.VISIBLE

            //status bar
            this.window.statusBarColor = Color.parseColor(globalThemeBackgroundColorVisible)

            binding.ReadingMainTopContainer.setBackgroundColor(Color.parseColor(globalThemeBackgroundColorVisible))
            binding.ReadingMainText.setBackgroundColor(Color.parseColor(globalThemeBackgroundColorLight))
            binding.ReadingMainText.setTextColor(Color.parseColor(dayModeTextColor))
            binding.ReadingMainBottomContainer.setBackgroundColor(Color.parseColor(globalThemeBackgroundColorVisible))

            binding.ReadingProgressBar.progressTintList =
                ColorStateList.valueOf(Color.parseColor(globalThemeBackgroundColorVisible))

        } else {
            binding.ReadingDayMode.visibility = View.VISIBLE
            binding.ReadingNightMode.visibility = View.GONE

            this.window.statusBarColor = Color.parseColor(globalThemeBackgroundColorExtremelyDark)

            //nightMode
            binding.ReadingMainTopContainer.setBackgroundColor(Color.parseColor(globalThemeBackgroundColorExtremelyDark))
            binding.ReadingMainText.setBackgroundColor(Color.parseColor(userColorBlack))
            binding.ReadingMainText.setTextColor(Color.parseColor(nightModeTextColor))
            binding.ReadingMainBottomContainer.setBackgroundColor(Color.parseColor(globalThemeBackgroundColorExtremelyDark))

            binding.ReadingProgressBar.progressTintList =
                ColorStateList.valueOf(Color.parseColor(globalThemeBackgroundColorVisible))
        }

    }

    private fun showJumpToPageDialog(activityReading: Reading) {

        val builder = AlertDialog.Builder(this)
        builder.setTitle("跳转到")

        //设定一个弹出框的内容：一个edittext输入框

        val name = EditText(builder.context)
        name.layoutParams = LinearLayout.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.WRAP_CONTENT
        )
        name.inputType = InputType.TYPE_CLASS_NUMBER
        name.hint = "请输入页码"

        builder.setView(name)
        builder.setPositiveButton("跳转") { dialogInterface, _ ->

            if (name.text.isEmpty()) {
                // An empty field only closes the dialog, leaving the page unchanged.
                dialogInterface.cancel()
                return@setPositiveButton
            }
            // The field accepts digits only, but a number too large for Int makes toIntOrNull
            // return null, which becomes Int.MAX_VALUE.
            val userInputPageNumberProgress = name.text.toString().toIntOrNull() ?: Int.MAX_VALUE

            //用户输入的页码从1开始，转换为从0开始的页下标
            val userInputPageNumber =
                if (userInputPageNumberProgress > 0)
                    userInputPageNumberProgress - 1
                else
                    userInputPageNumberProgress
            // readPage receives a zero-based index: typing 12 gives 11, typing 0 stays 0 because
            // it is not above 0 (so 0 and 1 both reach index 0), and Int.MAX_VALUE becomes
            // Int.MAX_VALUE - 1.
            book.readPage(activityReading, userInputPageNumber)

        }
        builder.setNegativeButton("取消") { dialog, _ -> dialog.cancel() }
        val dialog = builder.create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(Color.parseColor(globalThemeBackgroundColorDark))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(Color.parseColor(globalThemeBackgroundColorDark))
        }
        dialog.show()

    }

    /**
     * Turns a fling on the main text into a page turn, holding the activity to reach its book and
     * its userBenefit check.
     */
    private class SimpleGestureListener(val readingActivity: Reading) :
        GestureDetector.SimpleOnGestureListener() {

        private val logTag = "SimpleGestureListener"
        /**
         * Minimum travel, in MotionEvent coordinates, along the larger axis before a fling turns a
         * page.
         */
        private val minDistance = 5

        override fun onDown(e: MotionEvent): Boolean {
            Log.d(logTag, "onDown")
            // 返回true才能接收到后续的完整手势事件
            return true
        }

        /**
         * userBenefit runs before the distance check, so even a short fling can start the payment
         * activity. The larger axis picks the direction and a tie counts as vertical: from (100,
         * 800) to (120, 300), offsetY 500 beats offsetX 20 and the finger moved up, so the next
         * page is read. A null e1 skips paging.
         */
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

            Log.d(logTag, "onFling")
            readingActivity.userBenefit()
            if (e1 != null) {
                val offsetY = abs(e1.y - e2.y)
                val offsetX = abs(e1.x - e2.x)

                //上滑或左滑翻到下一页，下滑或右滑翻到上一页
                if (max(offsetY, offsetX) > minDistance) {
                    if (offsetY >= offsetX && e1.y > e2.y)
                        readingActivity.book.readNextPage(readingActivity)
                    else if (offsetY >= offsetX && e2.y > e1.y)
                        readingActivity.book.readPreviousPage(readingActivity)
                    else if (offsetX > offsetY && e1.x > e2.x)
                        readingActivity.book.readNextPage(readingActivity)
                    else if (offsetX > offsetY && e2.x > e1.x)
                        readingActivity.book.readPreviousPage(readingActivity)
                }
            }
            // The base class result is returned, not a fixed true.
            return super.onFling(e1, e2, velocityX, velocityY)
        }
    }
}

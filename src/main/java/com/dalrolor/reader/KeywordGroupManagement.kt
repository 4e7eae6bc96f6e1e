/*
 * Activity screen that lists a book's keyword groups and lets the user add or edit one in an
 * inline form. On create it reads the book named in the launching intent, the ids of groups mapped
 * to that book, and the group rows allowed by the book's safe-locker setting, then hands that list
 * to KeywordGroupItemAdapter. The form has three states: hidden (resetView), add
 * (resetEditContainerForAdd) and edit (resetEditContainerForEdit). The submit handlers validate
 * the form, persist through KeywordGroup.commitAdd or commitUpdate, patch the shared list and
 * notify the adapter. They then resync keywords for every book when a global group is involved, or
 * only for this book otherwise. currentKeywordGroupId ties the form to the list entry being
 * edited, and 0 means none.
 */
package com.dalrolor.reader

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrolor.reader.databinding.ActivityKeywordGroupManagementBinding
import java.time.Instant

class KeywordGroupManagement : AppCompatActivity() {
    private val logTag = "KeywordGroupManagement"
    lateinit var keywordGroupsRecyclerView: RecyclerView
    /**
     * Backing list handed to KeywordGroupItemAdapter by reference. Every insert or field change
     * made here is followed by the matching notifyItem call so the rows redraw. New groups go in
     * at index 0.
     */
    private val keywordGroups = ArrayList<KeywordGroup>()
    /**
     * Version 1 of "dalroLorDatabase.db". Each method opens its own database handle and closes it
     * when done.
     */
    val dbHelper = DalroLorDatabaseHelper(this, "dalroLorDatabase.db", 1)
    /**
     * Assigned in dataInitialization only when a book row matches bookName. The keyword-map query
     * and the syncKeywords calls read it afterwards.
     */
    lateinit var book: Book
    lateinit var bookName: String
    /**
     * Id of the group loaded into the form, where 0 marks add mode or no selection and is set by
     * resetValue. The duplicate-name check skips the group with this id, and the modify handler
     * refuses to submit while it is 0.
     */
    var currentKeywordGroupId = 0
    lateinit var binding: ActivityKeywordGroupManagementBinding

    override fun onStart() {
        super.onStart()
        Log.d(logTag, "onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, "onResume")
    }

    override fun onPause() {
        super.onPause()
        Log.d(logTag, "onPause")
    }

    override fun onStop() {
        super.onStop()
        Log.d(logTag, "onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, "onDestroy")
    }

    override fun onRestart() {
        super.onRestart()
        Log.d(logTag, "onRestart")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(logTag, "onCreate")
        // Loads the global theme and text-size values that are read just below and in
        // viewInitialization, so it must run before them.
        settingInitialization(this)
        // With a non-white theme, the content is laid out behind the status and navigation bars
        // and the status bar takes the theme color.
        if (globalThemeBackgroundColor != userColorWhite) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.parseColor(globalThemeBackgroundColor)
        }
        setContentView(R.layout.activity_keyword_group_management)

        // The binding root replaces the layout set just above. Later view access goes through
        // binding, and the RecyclerView lookup by id also resolves inside this root.
        binding = ActivityKeywordGroupManagementBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.KeywordGroupManagementProgressBar.visibility = View.GONE
        // The bookName extra is required; if it is absent, the !! throws and the screen fails to
        // open.
        bookName = intent.getStringExtra("bookName")!!
        // Data loads before the adapter is built, so the list already holds every row when first
        // bound. viewInitialization ends with the form hidden.
        dataInitialization()
        viewInitialization()
        keywordGroupsRecyclerView = findViewById(R.id.KeywordGroupManagementRecycler)
        keywordGroupsRecyclerView.layoutManager = LinearLayoutManager(this)
        val keywordGroupItemAdapter = KeywordGroupItemAdapter(keywordGroups, this)
        keywordGroupsRecyclerView.adapter = keywordGroupItemAdapter
        keywordGroupsRecyclerView.isNestedScrollingEnabled = false

        binding.KeywordGroupManagementBack.setOnClickListener {
            finish()
        }
        binding.KeywordGroupManagementAdd.setOnClickListener {
            resetEditContainerForAdd()
        }

        // Cancel hides the form and clears its values, which also resets currentKeywordGroupId to
        // 0.
        binding.KeywordGroupManagementKeywordGroupCancel.setOnClickListener {
            resetView()
            resetValue()
        }

        // Modify path: the checks run in order (duplicate name, no selected group, empty name,
        // empty keywords), and the first one that fails shows a toast and stops.
        binding.KeywordGroupManagementKeywordGroupSubmitModify.setOnClickListener {
            if (isDuplicateKeywordGroupName()) {
                Toast.makeText(this, "存在同名的关键词组", Toast.LENGTH_SHORT).show()
            } else {
                if (currentKeywordGroupId == 0) {
                    Toast.makeText(this, "定位关键词组失败", Toast.LENGTH_SHORT).show()
                } else {
                    if (binding.KeywordGroupManagementKeywordGroupNameEdit.text.toString() == "") {
                        Toast.makeText(this, "未输入词组名", Toast.LENGTH_SHORT).show()
                    } else if (binding.KeywordGroupManagementKeywords.text.toString() == "") {
                        Toast.makeText(this, "未输入关键词", Toast.LENGTH_SHORT).show()
                    } else {
                        binding.KeywordGroupManagementProgressBar.visibility = View.VISIBLE
                        // This is -1 when no list entry has currentKeywordGroupId; then nothing is
                        // committed and only the progress bar is hidden again.
                        val currentKeywordGroupPosition = findCurrentKeywordGroupPosition()
                        if (currentKeywordGroupPosition != -1) {
                            // The database commit happens first. The in-memory entry is
                            // overwritten from the form only when the commit reports success, so a
                            // failed commit leaves the row and the form as they were.
                            if (keywordGroups[currentKeywordGroupPosition].commitUpdate(this)) {
                                // Both flags combine the entry's old value with the new checkbox
                                // state, so they must be taken before the entry is overwritten.
                                // Example: a group that was global and is now unchecked gives true
                                // || false = true, so every book is still resynced.
                                val isCurrentGlobal =
                                    keywordGroups[currentKeywordGroupPosition].isGlobal || binding.KeywordGroupManagementIsGlobal.isChecked
                                val isCurrentThisBook =
                                    keywordGroups[currentKeywordGroupPosition].isThisBook || binding.KeywordGroupManagementIsThisBook.isChecked
                                keywordGroups[currentKeywordGroupPosition].keywordGroupName =
                                    binding.KeywordGroupManagementKeywordGroupNameEdit.text.toString()
                                keywordGroups[currentKeywordGroupPosition].isGlobal =
                                    binding.KeywordGroupManagementIsGlobal.isChecked
                                keywordGroups[currentKeywordGroupPosition].inSafeLocker =
                                    binding.KeywordGroupManagementInSafeLocker.isChecked
                                keywordGroups[currentKeywordGroupPosition].isThisBook =
                                    binding.KeywordGroupManagementIsThisBook.isChecked
                                keywordGroups[currentKeywordGroupPosition].keywords =
                                    binding.KeywordGroupManagementKeywords.text.toString()
                                keywordGroupsRecyclerView.adapter!!.notifyItemChanged(
                                    currentKeywordGroupPosition
                                )
                                // A global change resyncs every book through refreshGlobal, which
                                // includes this book. Otherwise only this book is resynced, when
                                // it was or now is mapped to the group. A group that was neither
                                // triggers no sync.
                                if (isCurrentGlobal) {
                                    refreshGlobal()
                                } else if (isCurrentThisBook) {
                                    book.syncKeywords(this)
                                }
                                resetView()
                                resetValue()
                            } else {
                                Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show()
                            }
                        }
                        binding.KeywordGroupManagementProgressBar.visibility = View.GONE
                    }
                }
            }
        }

        // Add path: it runs the same duplicate and empty checks as modify, without the
        // selected-group check. After resetEditContainerForAdd the id is 0, so the name is
        // compared against every loaded group.
        binding.KeywordGroupManagementKeywordGroupSubmitAdd.setOnClickListener {
            if (isDuplicateKeywordGroupName()) {
                Toast.makeText(this, "存在同名的关键词组", Toast.LENGTH_SHORT).show()
            } else {
                if (binding.KeywordGroupManagementKeywordGroupNameEdit.text.toString() == "") {
                    Toast.makeText(this, "未输入词组名", Toast.LENGTH_SHORT).show()
                } else if (binding.KeywordGroupManagementKeywords.text.toString() == "") {
                    Toast.makeText(this, "未输入关键词", Toast.LENGTH_SHORT).show()
                } else {
                    binding.KeywordGroupManagementProgressBar.visibility = View.VISIBLE
                    // Built from the form fields before commitAdd; it joins the list only if
                    // commitAdd reports success.
                    val newKeywordGroup =
                        KeywordGroup(binding.KeywordGroupManagementKeywordGroupNameEdit.text.toString())
                    newKeywordGroup.isGlobal = binding.KeywordGroupManagementIsGlobal.isChecked
                    newKeywordGroup.inSafeLocker =
                        binding.KeywordGroupManagementInSafeLocker.isChecked
                    newKeywordGroup.isThisBook = binding.KeywordGroupManagementIsThisBook.isChecked
                    newKeywordGroup.keywords = binding.KeywordGroupManagementKeywords.text.toString()
                    if (newKeywordGroup.commitAdd(this)) {
                        keywordGroups.add(0, newKeywordGroup)
                        keywordGroupsRecyclerView.adapter!!.notifyItemInserted(0)
                        // This empties the form inputs, so the sync choice below reads the flags
                        // from newKeywordGroup rather than from the checkboxes. resetView then
                        // hides the form again.
                        resetEditContainerForAdd()
                        if (newKeywordGroup.isGlobal) {
                            refreshGlobal()
                        } else if (newKeywordGroup.isThisBook) {
                            book.syncKeywords(this)
                        }
                        resetView()
                        resetValue()
                    } else {
                        Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show()
                    }
                    binding.KeywordGroupManagementProgressBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Runs once from onCreate on a readable handle, which it closes at the end after all three
     * cursors.
     */
    fun dataInitialization() {
        Log.d(logTag, "dataInitialization")
        val db = dbHelper.readableDatabase
        // A matching book row is expected here; book is assigned only inside this branch.
        val getBookCursor = db.rawQuery("select * from book where bookName = ?", arrayOf(bookName))
        if (getBookCursor.moveToFirst()) {
            book = Book(getBookCursor.getString(getBookCursor.getColumnIndexOrThrow("bookName")))
            book.author = getBookCursor.getString(getBookCursor.getColumnIndexOrThrow("author"))
            book.updateWordCount(
                getBookCursor.getInt(getBookCursor.getColumnIndexOrThrow("wordCount"))
            )
            book.keywords = getBookCursor.getString(getBookCursor.getColumnIndexOrThrow("keywords"))
            book.updateKeywordCount(
                getBookCursor.getInt(
                    getBookCursor.getColumnIndexOrThrow("keywordCount")
                )
            )
            // Instant.parse needs ISO-8601 instant text; any other text throws
            // DateTimeParseException.
            book.bookTimestamp = Instant.parse(
                getBookCursor.getString(getBookCursor.getColumnIndexOrThrow("bookTimestamp"))
            )
            // Integer flag columns map 1 to true and every other value to false.
            book.inSafeLocker =
                getBookCursor.getInt(getBookCursor.getColumnIndexOrThrow("inSafeLocker")) == 1
            book.progressPosition =
                getBookCursor.getInt(getBookCursor.getColumnIndexOrThrow("progressPosition"))
            book.isPageIndexed =
                getBookCursor.getInt(getBookCursor.getColumnIndexOrThrow("isPageIndexed")) == 1
            book.pageIndexTextSize =
                getBookCursor.getFloat(getBookCursor.getColumnIndexOrThrow("pageIndexTextSize"))
        }

        // Ids of groups linked to this book. Membership is checked below with a linear scan for
        // each group row.
        val bookKeywordGroupIds = ArrayList<Int>()
        val getBookKeywordGroupIdsCursor = db.rawQuery(
            "select keywordGroupId from book_keywordGroup_map where bookName = ?",
            arrayOf(book.bookName)
        )
        if (getBookKeywordGroupIdsCursor.moveToFirst()) {
            do {
                val keywordGroupId =
                    getBookKeywordGroupIdsCursor.getInt(
                        getBookKeywordGroupIdsCursor.getColumnIndexOrThrow(
                            "keywordGroupId"
                        )
                    )
                bookKeywordGroupIds.add(keywordGroupId)
            } while (getBookKeywordGroupIdsCursor.moveToNext())
        }

        // For a book outside the safe locker, only groups with inSafeLocker = 0 are listed, while
        // a safe-locker book sees all groups. Either way, the group whose name equals the literal
        // is excluded.
        val getKeywordGroupCursor = db.rawQuery(
            if (!book.inSafeLocker)
                "select * from keywordGroup where keywordGroupName<>'临时搜索词组' and inSafeLocker = 0"
            else
                "select * from keywordGroup where keywordGroupName<>'临时搜索词组'",
            null
        )
        if (getKeywordGroupCursor.moveToFirst()) {
            do {
                val keywordGroupName =
                    getKeywordGroupCursor.getString(
                        getKeywordGroupCursor.getColumnIndexOrThrow(
                            "keywordGroupName"
                        )
                    )
                val keywordGroup = KeywordGroup(keywordGroupName)
                keywordGroup.keywordGroupId =
                    getKeywordGroupCursor.getInt(getKeywordGroupCursor.getColumnIndexOrThrow("keywordGroupId"))
                keywordGroup.isGlobal =
                    getKeywordGroupCursor.getInt(getKeywordGroupCursor.getColumnIndexOrThrow("isGlobal")) == 1
                keywordGroup.inSafeLocker =
                    getKeywordGroupCursor.getInt(getKeywordGroupCursor.getColumnIndexOrThrow("inSafeLocker")) == 1
                keywordGroup.keywords =
                    getKeywordGroupCursor.getString(getKeywordGroupCursor.getColumnIndexOrThrow("keywords"))
                // isThisBook is not read from the group row but derived from the map table.
                // Example: with bookKeywordGroupIds [3, 7], the group with id 7 is marked true and
                // the group with id 5 stays false.
                if (keywordGroup.keywordGroupId in bookKeywordGroupIds) {
                    keywordGroup.isThisBook = true
                }
                keywordGroups.add(keywordGroup)
            } while (getKeywordGroupCursor.moveToNext())
        }
        getBookCursor.close()
        getBookKeywordGroupIdsCursor.close()
        getKeywordGroupCursor.close()
        db.close()
    }

    /**
     * Rebuilds a Book from every book row, using the same column mapping as dataInitialization,
     * then calls syncKeywords on each one.
     */
    fun refreshGlobal() {
        Log.d(logTag, "refreshGlobal")
        val allBooks = ArrayList<Book>()
        val db = dbHelper.readableDatabase
        val getBookCursor = db.rawQuery("select * from book", null)
        if (getBookCursor.moveToFirst()) {
            do {
                val tempBook = Book(getBookCursor.getString(getBookCursor.getColumnIndexOrThrow("bookName")))
                tempBook.author = getBookCursor.getString(getBookCursor.getColumnIndexOrThrow("author"))
                tempBook.updateWordCount(
                    getBookCursor.getInt(getBookCursor.getColumnIndexOrThrow("wordCount"))
                )
                tempBook.keywords = getBookCursor.getString(getBookCursor.getColumnIndexOrThrow("keywords"))
                tempBook.updateKeywordCount(
                    getBookCursor.getInt(getBookCursor.getColumnIndexOrThrow("keywordCount"))
                )
                tempBook.bookTimestamp = Instant.parse(
                    getBookCursor.getString(getBookCursor.getColumnIndexOrThrow("bookTimestamp"))
                )
                tempBook.inSafeLocker = getBookCursor.getInt(getBookCursor.getColumnIndexOrThrow("inSafeLocker")) == 1
                tempBook.progressPosition = getBookCursor.getInt(getBookCursor.getColumnIndexOrThrow("progressPosition"))
                tempBook.isPageIndexed = getBookCursor.getInt(getBookCursor.getColumnIndexOrThrow("isPageIndexed")) == 1
                tempBook.pageIndexTextSize = getBookCursor.getFloat(getBookCursor.getColumnIndexOrThrow("pageIndexTextSize"))
                allBooks.add(tempBook)
            } while (getBookCursor.moveToNext())
        }
        // The handle is closed before the sync loop, so it is not held open while each book syncs.
        getBookCursor.close()
        db.close()
        for (index in allBooks.indices) {
            allBooks[index].syncKeywords(this)
        }
    }

    /**
     * Returns true when the typed name exactly equals the name of a loaded group with a different
     * id. Example: with groups A (id 3) and B (id 5), editing id 3 and typing A is allowed but
     * typing B is a duplicate. In add mode, with id 0, both names are rejected.
     */
    fun isDuplicateKeywordGroupName(): Boolean {
        Log.d(logTag, "isDuplicateKeywordGroupName")
        var result = false
        for (index in keywordGroups.indices) {
            if (currentKeywordGroupId != keywordGroups[index].keywordGroupId && binding.KeywordGroupManagementKeywordGroupNameEdit.text.toString() == keywordGroups[index].keywordGroupName) {
                result = true
                break
            }
        }
        return result
    }

    /**
     * Linear search by id that returns the first matching index, or -1 when no loaded group has
     * currentKeywordGroupId.
     */
    fun findCurrentKeywordGroupPosition(): Int {
        Log.d(logTag, "findCurrentKeywordGroupPosition")
        for (index in keywordGroups.indices) {
            if (currentKeywordGroupId == keywordGroups[index].keywordGroupId) {
                return index
            }
        }
        return -1
    }

    /**
     * Applies the loaded theme and text sizes to the list title and every form control, then hides
     * the form through resetView.
     */
    private fun viewInitialization() {
        Log.d(logTag, "viewInitialization")
        settingInitialization(this)
        window.statusBarColor = Color.parseColor(globalThemeBackgroundColor)
        binding.KeywordGroupManagementRecyclerTitle.textSize = globalTextSizeTitle
        binding.KeywordGroupManagementEditShowText.textSize = globalTextSizeTitle
        binding.KeywordGroupManagementKeywordGroupNameEdit.textSize = globalTextSizeMain
        binding.KeywordGroupManagementIsGlobal.textSize = globalTextSizeMain
        binding.KeywordGroupManagementInSafeLocker.textSize = globalTextSizeMain
        binding.KeywordGroupManagementIsThisBook.textSize = globalTextSizeMain
        binding.KeywordGroupManagementKeywords.textSize = globalTextSizeMain
        binding.KeywordGroupManagementAdd.textSize = globalTextSizeButton
        binding.KeywordGroupManagementKeywordGroupCancel.textSize = globalTextSizeButton
        binding.KeywordGroupManagementKeywordGroupSubmitModify.textSize = globalTextSizeButton
        binding.KeywordGroupManagementKeywordGroupSubmitAdd.textSize = globalTextSizeButton
        binding.KeywordGroupManagementTopContainer.setBackgroundColor(Color.parseColor(globalThemeBackgroundColor))
        binding.KeywordGroupManagementProgressBar.progressTintList =
            ColorStateList.valueOf(Color.parseColor(globalThemeBackgroundColorVisible))
        // Unchecked boxes take IsGlobal's current text color and checked ones the theme color. The
        // negated attribute matches the not-checked state, and a ColorStateList uses the first
        // state set that matches.
        val checkBoxColorStateList = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
            intArrayOf(binding.KeywordGroupManagementIsGlobal.currentTextColor, Color.parseColor(globalThemeBackgroundColor))
        )
        binding.KeywordGroupManagementIsGlobal.buttonTintList = checkBoxColorStateList
        binding.KeywordGroupManagementInSafeLocker.buttonTintList = checkBoxColorStateList
        binding.KeywordGroupManagementIsThisBook.buttonTintList = checkBoxColorStateList
        resetView()
    }

    /**
     * Clears the values first, so the inputs are empty and currentKeywordGroupId is 0. It then
     * shows every field together with the add submit button.
     */
    fun resetEditContainerForAdd() {
        Log.d(logTag, "resetEditContainerForAdd")
        resetValue()
        binding.KeywordGroupManagementEditShowText.visibility = View.VISIBLE
        binding.KeywordGroupManagementKeywordGroupNameEdit.visibility = View.VISIBLE
        binding.KeywordGroupManagementIsGlobal.visibility = View.VISIBLE
        binding.KeywordGroupManagementInSafeLocker.visibility = View.VISIBLE
        binding.KeywordGroupManagementIsThisBook.visibility = View.VISIBLE
        binding.KeywordGroupManagementKeywords.visibility = View.VISIBLE
        binding.KeywordGroupManagementAdd.visibility = View.GONE
        binding.KeywordGroupManagementKeywordGroupCancel.visibility = View.VISIBLE
        binding.KeywordGroupManagementKeywordGroupSubmitModify.visibility = View.GONE
        binding.KeywordGroupManagementKeywordGroupSubmitAdd.visibility = View.VISIBLE
    }

    /**
     * Uses the same layout as add mode but shows the modify button, and it keeps the current
     * values and currentKeywordGroupId. Its caller must fill the form and set a non-zero id, or
     * the modify handler stops at the no-selection toast.
     */
    fun resetEditContainerForEdit() {
        Log.d(logTag, "resetEditContainerForEdit")
        binding.KeywordGroupManagementEditShowText.visibility = View.VISIBLE
        binding.KeywordGroupManagementKeywordGroupNameEdit.visibility = View.VISIBLE
        binding.KeywordGroupManagementIsGlobal.visibility = View.VISIBLE
        binding.KeywordGroupManagementInSafeLocker.visibility = View.VISIBLE
        binding.KeywordGroupManagementIsThisBook.visibility = View.VISIBLE
        binding.KeywordGroupManagementKeywords.visibility = View.VISIBLE
        binding.KeywordGroupManagementAdd.visibility = View.GONE
        binding.KeywordGroupManagementKeywordGroupCancel.visibility = View.VISIBLE
        binding.KeywordGroupManagementKeywordGroupSubmitModify.visibility = View.VISIBLE
        binding.KeywordGroupManagementKeywordGroupSubmitAdd.visibility = View.GONE
    }

    /**
     * Collapsed state where only the add button stays visible. Values are left untouched, so
     * callers pair it with resetValue when the form should also be cleared.
     */
    private fun resetView() {
        Log.d(logTag, "resetView")
        binding.KeywordGroupManagementEditShowText.visibility = View.GONE
        binding.KeywordGroupManagementKeywordGroupNameEdit.visibility = View.GONE
        binding.KeywordGroupManagementIsGlobal.visibility = View.GONE
        binding.KeywordGroupManagementInSafeLocker.visibility = View.GONE
        binding.KeywordGroupManagementIsThisBook.visibility = View.GONE
        binding.KeywordGroupManagementKeywords.visibility = View.GONE
        binding.KeywordGroupManagementAdd.visibility = View.VISIBLE
        binding.KeywordGroupManagementKeywordGroupCancel.visibility = View.GONE
        binding.KeywordGroupManagementKeywordGroupSubmitModify.visibility = View.GONE
        binding.KeywordGroupManagementKeywordGroupSubmitAdd.visibility = View.GONE
    }

    /**
     * Empties every input and sets currentKeywordGroupId back to 0, the no-selection marker
     * checked by the modify handler.
     */
    private fun resetValue() {
        Log.d(logTag, "resetValue")
        binding.KeywordGroupManagementKeywordGroupNameEdit.setText("")
        binding.KeywordGroupManagementIsGlobal.isChecked = false
        binding.KeywordGroupManagementInSafeLocker.isChecked = false
        binding.KeywordGroupManagementIsThisBook.isChecked = false
        binding.KeywordGroupManagementKeywords.setText("")
        currentKeywordGroupId = 0
    }

    companion object {
        /**
         * Launch helper that supplies the bookName extra, which onCreate requires through its !!
         * read.
         */
        fun actionStart(context: Context, bookName: String) {
            val intent = Intent(context, KeywordGroupManagement::class.java).apply {
                putExtra("bookName", bookName)
            }
            context.startActivity(intent)
        }
    }
}

/*
 * Shows the books stored in the local SQLite table `book` whose `inSafeLocker` flag matches this
 * activity's mode, sorted by a sort key kept in shared preferences, and imports plain-text files
 * into that list. When `inSafeLocker` is false during onCreate, a startup sequence also runs: it
 * loads settings, fetches common settings from a list of servers (failing over to the next address
 * when a request fails), notifies the servers of a first launch, creates an install id, applies
 * schema upgrades, and polls the servers for replies to stored user feedback. `bookList` is the
 * in-memory copy that loading, importing and sorting all change, and each change is then signaled
 * to the RecyclerView adapter. `needReload` decides whether onStart rebuilds that list. The four
 * open hooks (setTitle, setLogTag, setInSafeLocker, setViewVisibility) are the points a subclass
 * overrides to present another shelf mode.
 */
package com.dalrolor.reader

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrolor.reader.databinding.ActivityBookshelfBinding
import java.io.IOException
import java.io.StringReader
import java.net.URLEncoder
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

open class Bookshelf : AppCompatActivity() {

    /**
     * Starts a Bookshelf from any context. The Home button's listener in onCreate uses it too.
     */
    companion object { fun actionStart(context: Context) = context.startActivity(Intent(context, Bookshelf::class.java)) }

    /**
     * Created by inflation in onCreate. It must not be touched before then, which the lateinit
     * declaration enforces by throwing.
     */
    lateinit var binding: ActivityBookshelfBinding
    /**
     * The same RecyclerView that the binding holds, fetched by id after the binding root becomes
     * the content view.
     */
    lateinit var bookListRecyclerView: RecyclerView
    /**
     * Mode flag. It selects rows in dataInitialization (1 or 0 in the SQL) and is passed to the
     * Search activity as an extra.
     */
    var inSafeLocker = false
    var logTag = "BookShelfActivity"
    /**
     * Rows loaded by dataInitialization, reordered by sortBookList and prepended to by addBook.
     * Each change is followed by an adapter notification.
     */
    var bookList = ArrayList<Book>()
    /**
     * Built in the field initializer with this activity as context. Version 1 is fixed here, and
     * later schema additions are made by versionUpgradeController with direct SQL.
     */
    val dbHelper = DalroLorDatabaseHelper(this, "dalroLorDatabase.db", 1)
    /**
     * One of the ten keys that sortBookList recognizes. An unrecognized key leaves the list in its
     * current order.
     */
    private var bookSortMethod = "byBookTimestampDesc"
    /**
     * Starts true. dataInitialization clears it, and onDestroy sets it again. onStart reloads only
     * while it is true.
     */
    var needReload = true

    /**
     * Registered in the field initializer because activity result launchers must be registered
     * before the activity reaches STARTED. Each picked URI goes straight to addBook. Cancelling
     * yields an empty list, so nothing is added.
     */
    val chooseFileGeAPI29 = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris -> for (file in uris) { addBook(file) } }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Settings are loaded first because the theme colors read just below come from them.
        settingInitialization(this)
        // For any theme other than white, the layout is drawn behind the status and navigation
        // bars and the status bar takes the theme color.
        if (globalThemeBackgroundColor != userColorWhite) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.parseColor(globalThemeBackgroundColor)
        }

        // The binding's root replaces this content view two lines later, so the views in use are
        // the ones held by `binding`.
        setContentView(R.layout.activity_bookshelf)
        binding = ActivityBookshelfBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The top bar is shown, and the progress bar stays hidden until importBooks shows it.
        binding.BookshelfTopContainer.visibility = View.VISIBLE
        binding.BookshelfProgressBar.visibility = View.GONE

        if (!inSafeLocker) {

            commonSettingInitialization(this)
            // Each call gets a freshly split list because the failover chain consumes its list by
            // removing entries.
            updateFromServerList(serverIpsString.split(",").toCollection(ArrayList()))
            expirationTimeInitialization(dbHelper)
            runtimeParamInitialization(this)

            // The flag is cleared and saved right after the notification is queued, before any
            // server answers. The notification is therefore not sent again on a later launch even
            // if every server fails.
            if (firstLaunch) {
                notifyFirstLaunchToServerList(serverIpsString.split(",").toCollection(ArrayList()))
                firstLaunch = false
                val writeRunTimeParamEditor = getSharedPreferences("dalroLorRuntimeParam", Context.MODE_PRIVATE).edit()
                writeRunTimeParamEditor.putBoolean("firstLaunch", firstLaunch)
                writeRunTimeParamEditor.apply()
            }

            // The install id is 12 digits from the yyMMddHHmmss pattern plus 4 random
            // alphanumerics, 16 characters in all. It is saved so that later launches skip this
            // block and reuse it in feedback queries.
            if (installId == "NotInitialed") {
                val currentTimeString = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyMMddHHmmss"))
                installId = currentTimeString + randomString(4)
                val writeRunTimeParamEditor = getSharedPreferences("dalroLorRuntimeParam", Context.MODE_PRIVATE).edit()
                writeRunTimeParamEditor.putString("installId", installId)
                writeRunTimeParamEditor.apply()
            }

            if (!privacyPolicyAccepted) { PrivacyPolicy.actionStart(this) }

            // Runs before getUserFeedbackReply because that method reads the userFeedback table,
            // which the upgrade step for versions below 7 creates.
            versionUpgradeController()

            getUserFeedbackReply()

        }

        // Subclass hooks. They run after the startup block and before the first data load, so a
        // changed inSafeLocker value affects the query in dataInitialization.
        setTitle()
        setLogTag()
        setInSafeLocker()
        setViewVisibility()

        Log.d(logTag, "onCreate")

        // Clears needReload, so the onStart that follows this onCreate skips a second load.
        dataInitialization()

        bookListRecyclerView = findViewById<RecyclerView>(R.id.BookshelfRecycler)
        bookListRecyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter receives the activity itself rather than a copy of the list.
        bookListRecyclerView.adapter = BookItemAdapter(this)

        binding.BookshelfHome.setOnClickListener { actionStart(this) }
        binding.BookshelfSafeLocker.setOnClickListener { Authentication.actionStart(this) }
        binding.BookshelfSet.setOnClickListener { Setting.actionStart(this) }
        binding.BookshelfSort.setOnClickListener { v -> showBookshelfSortPopupMenu(v) }
        binding.BookshelfSearch.setOnClickListener { startActivity(Intent(this, Search::class.java).putExtra("inSafeLocker", inSafeLocker)) }
        // On API 29 and above the picker opens at once. Below that, if permission is missing, the
        // picker opens later from onRequestPermissionsResult.
        binding.BookshelfImport.setOnClickListener { if (checkPermissionManageExternalStorage()) { chooseFile() } }

    }

    /**
     * Applies one-off changes for each version boundary that the stored version code is below,
     * then saves the current version code. A missing stored value reads as 1, so on a fresh
     * install every step runs whenever the current code exceeds 1. For example, stored 4 and
     * current 7: both the pageIndexTextSize reset (stored below 5) and the userFeedback table
     * creation (stored below 7) run. Stored 6 runs only the second.
     */
    private fun versionUpgradeController() {
        Log.d(logTag, "versionUpgradeController")
        val currentVersion = getCurrentVersion()
        val readVersionControlSettingSP = getSharedPreferences("dalroLorVersionControl", Context.MODE_PRIVATE)
        val previousVersionCode = readVersionControlSettingSP.getLong("versionCode", 1)
        Log.d(logTag, "versionUpgradeController previousVersionCode: $previousVersionCode")
        if (currentVersion > previousVersionCode) {
            if (previousVersionCode < 5) {
                val writableDatabase = dbHelper.writableDatabase
                writableDatabase.execSQL("update book set pageIndexTextSize = 0.0")
                writableDatabase.close()
            }
            if (previousVersionCode < 7) {
                // If the table already exists, the exception is caught and only printed, so the
                // stored version is still advanced.
                try {
                    val writableDatabase = dbHelper.writableDatabase
                    writableDatabase.execSQL("create table userFeedback (submitTime text,userFeedback text,reply text)")
                    writableDatabase.close()
                } catch (e: Exception) { e.printStackTrace() }
            }
            val writeVersionControlSettingSP = getSharedPreferences("dalroLorVersionControl", Context.MODE_PRIVATE).edit()
            writeVersionControlSettingSP.putLong("versionCode", currentVersion)
            writeVersionControlSettingSP.apply()
        }
    }

    /**
     * Reads longVersionCode on API 28 and above and the older int versionCode below it, widened to
     * Long so both paths compare the same way.
     */
    private fun getCurrentVersion(): Long {
        Log.d(logTag, "getCurrentVersion")
        var versionCode: Long
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { versionCode = packageManager.getPackageInfo(packageName, 0).longVersionCode }
        else { @Suppress("DEPRECATION") versionCode = packageManager.getPackageInfo(packageName, 0).versionCode.toLong() }
        Log.d(logTag, "getCurrentVersion versionCode is $versionCode")
        return versionCode
    }

    /**
     * Failover driver. It removes the first address, appends `serverPort`, and tries it. An empty
     * list ends the chain with nothing sent. For example, "a,b" tries a:port, and only if that
     * call fails with an IOException does it try b:port.
     */
    private fun notifyFirstLaunchToServerList(serverIps: ArrayList<String>) {
        Log.d(logTag, "notifyFirstLaunchToServerList")
        if (serverIps.size > 0) {
            val serverAddress = serverIps.removeFirst() + ":" + serverPort
            notifyFirstLaunchToServer(serverAddress, serverIps)
        }
    }

    /**
     * POSTs the literal body "firstLaunch" asynchronously. Only a transport failure (onFailure)
     * moves on to the next address. An HTTP error status is logged and ends the chain.
     */
    private fun notifyFirstLaunchToServer(serverAddress: String, serverIps: ArrayList<String>) {
        Log.d(logTag, "notifyFirstLaunchToServer")
        Log.d(logTag, "notifyFirstLaunchToServer serverAddress: $serverAddress")
        val httpClient = OkHttpClient()
        val url = "http://$serverAddress/$urlNotifyFirstLaunch"
        val requestString = "firstLaunch"
        val requestBody = requestString.toRequestBody()
        val request = Request.Builder().url(url).post(requestBody).build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d(logTag, "notifyFirstLaunchToServer.onFailure")
                e.printStackTrace()
                notifyFirstLaunchToServerList(serverIps)
            }
            override fun onResponse(call: Call, response: Response) {
                Log.d(logTag, "notifyFirstLaunchToServer.onResponse")
                if (response.isSuccessful) {
                    Log.d(logTag, "notifyFirstLaunchToServer.onResponse.isSuccessful")
                    Log.d(logTag, "notifyFirstLaunchToServer.onResponse.statusCode: ${response.code}")
                } else {
                    Log.d(logTag, "notifyFirstLaunchToServer.onResponse.isNotSuccessful")
                    Log.d(logTag, "notifyFirstLaunchToServer.onResponse.statusCode: ${response.code}")
                    Log.d(logTag, "notifyFirstLaunchToServer.onResponse.body: ${response.body?.string()}")
                }
                // Closes the body on both branches. After string() has already read it, the close
                // is repeated on the same body.
                response.body?.close()
            }
        })
    }

    /**
     * The theme is reapplied on every start, so color and text-size settings changed in another
     * activity take effect on return. The list reloads only when needReload is set.
     */
    override fun onStart() {
        super.onStart()
        Log.d(logTag, "onStart")
        viewInitialization()
        if (needReload) {
            dataInitialization()
            bookListRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onResume() { super.onResume(); Log.d(logTag, "onResume") }

    override fun onPause() { super.onPause(); Log.d(logTag, "onPause") }

    override fun onStop() { super.onStop(); Log.d(logTag, "onStop") }

    override fun onDestroy() { super.onDestroy(); Log.d(logTag, "onDestroy"); needReload = true }

    override fun onRestart() { super.onRestart(); Log.d(logTag, "onRestart") }

    /**
     * Rebuilds bookList from every `book` row whose inSafeLocker column equals this shelf's mode,
     * then sorts it with the saved sort key and clears needReload. The list is cleared first, so
     * repeated calls do not duplicate entries. The caller must notify the adapter, as onStart
     * does.
     */
    private fun dataInitialization() {
        Log.d(logTag, "dataInitialization")
        bookList.clear()
        val readableDatabase = dbHelper.readableDatabase
        val cursor = readableDatabase.rawQuery("select * from book where inSafeLocker = ${if (inSafeLocker) 1 else 0}", null)
        if (cursor.moveToFirst()) {
            do {
                val bookName = cursor.getString(cursor.getColumnIndexOrThrow("bookName"))
                val book = Book(bookName)
                book.author = cursor.getString(cursor.getColumnIndexOrThrow("author"))
                book.updateWordCount(cursor.getInt(cursor.getColumnIndexOrThrow("wordCount")))
                book.keywords = cursor.getString(cursor.getColumnIndexOrThrow("keywords"))
                book.updateKeywordCount(cursor.getInt(cursor.getColumnIndexOrThrow("keywordCount")))
                // The stored timestamp must be ISO-8601 text that Instant.parse accepts. Any other
                // format throws here and aborts the whole load.
                book.bookTimestamp = Instant.parse(cursor.getString(cursor.getColumnIndexOrThrow("bookTimestamp")))
                book.inSafeLocker = (cursor.getInt(cursor.getColumnIndexOrThrow("inSafeLocker")) == 1)
                book.progressPosition = cursor.getInt(cursor.getColumnIndexOrThrow("progressPosition"))
                book.isPageIndexed = (cursor.getInt(cursor.getColumnIndexOrThrow("isPageIndexed")) == 1)
                book.pageIndexTextSize = cursor.getFloat(cursor.getColumnIndexOrThrow("pageIndexTextSize"))
                bookList.add(book)
            } while (cursor.moveToNext())
        }
        cursor.close()
        readableDatabase.close()
        val readBookshelfSP = getSharedPreferences("dalroLorUserSetting", Context.MODE_PRIVATE)
        // The default matches the field's initial value, so with no saved choice the newest books
        // come first.
        bookSortMethod = readBookshelfSP.getString("Bookshelf.bookSortMethod", "byBookTimestampDesc")!!
        sortBookList()
        needReload = false
    }

    /**
     * Returns whether the picker may open now. On API 29 and above it returns true without any
     * check. Below that, a missing READ_EXTERNAL_STORAGE triggers a request and returns false, and
     * onRequestPermissionsResult opens the picker if the request is granted.
     */
    private fun checkPermissionManageExternalStorage(): Boolean {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            return true
        } else {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                    requestCodeReadExternalStorage
                )
                return false
            } else {
                return true
            }
        }
    }

    /**
     * Handles results launched with request codes: the pre-API-29 chooser goes to importBooks, and
     * a successful requestCodeManageAllFiles result opens the picker. A denied
     * requestCodeManageAllFiles result shows a toast, and a cancelled chooser does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(logTag, "onActivityResult")
        when (requestCode) {
            requestCodeImportBooks -> if (resultCode == Activity.RESULT_OK) { importBooks(data) }
            requestCodeManageAllFiles -> if (resultCode == Activity.RESULT_OK) { chooseFile() } else { Toast.makeText(this, "未获得访问文件的授权，无法导入书本", Toast.LENGTH_SHORT).show() }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d(logTag, "onRequestPermissionsResult")
        when (requestCode) {
            // Reads only the first grant result, matching the single permission requested. An
            // empty result array counts as a denial.
            requestCodeReadExternalStorage -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) { chooseFile() } else { Toast.makeText(this, "未获得访问文件的授权，无法导入书本", Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * On API 29 and above, results come back through the chooseFileGeAPI29 launcher. Below that,
     * ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE returns through onActivityResult with
     * requestCodeImportBooks.
     */
    private fun chooseFile() {
        Log.d(logTag, "chooseFile")
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            chooseFileGeAPI29.launch(arrayOf("text/plain"))
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "text/plain"
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
            startActivityForResult(Intent.createChooser(intent, "选择要导入的书本"), requestCodeImportBooks)
        }
    }

    /**
     * A multi-selection arrives in clipData and a single pick in `data`; clipData is checked
     * first. An exception from any addBook stops the remaining items and shows a single toast. The
     * finally block hides the progress bar on every path.
     */
    private fun importBooks(data: Intent?) {
        Log.d(logTag, "importBooks")
        if (data != null) {
            binding.BookshelfProgressBar.visibility = View.VISIBLE
            try {
                val clipData = data.clipData
                val uri = data.data
                if (clipData != null) {
                    for (i in 0..clipData.itemCount - 1) { addBook(clipData.getItemAt(i).uri) }
                } else if (uri != null) {
                    addBook(uri)
                }
            } catch (e: Exception) {
                Log.d(logTag, "importBooks exception")
                Toast.makeText(this, "导入失败，请检查文件名是否有特殊字符", Toast.LENGTH_SHORT).show()
            } finally {
                binding.BookshelfProgressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Strips only the last extension: "my.novel.txt" gives "my.novel", and a name with no dot is
     * returned unchanged. A null display name falls back to "unknown.txt", which becomes
     * "unknown".
     */
    private fun getBookName(fileUri: Uri): String {
        Log.d(logTag, "getBookName")
        val documentFile = DocumentFile.fromSingleUri(this, fileUri)
        var documentFileName = documentFile?.name ?: "unknown.txt"

        val dotIndex = documentFileName.lastIndexOf(".")
        if (dotIndex > -1 && dotIndex < documentFileName.length) { documentFileName = documentFileName.substring(0, dotIndex) }
        return documentFileName
    }

    /**
     * Returns true only when the provider reports a SIZE of exactly 0. No row, no size column, or
     * any other size returns false, so a file of unknown size still goes on to import.
     */
    private fun isFileZeroBytes(fileUri: Uri): Boolean {
        Log.d(logTag, "isFileZeroBytes")
        val cursor = contentResolver.query(fileUri, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                if (sizeIndex != -1) {
                    val fileSize = it.getLong(sizeIndex)
                    return fileSize == 0L
                }
            }
        }
        return false
    }

    /**
     * Imports one URI. Empty files are refused. A duplicate name (checked across all books, in
     * either mode) is either skipped or made unique, depending on importDeduplicate. On success
     * Book.init has done its work and the book is placed at index 0.
     */
    private fun addBook(fileUri: Uri) {
        Log.d(logTag, "addBook")
        var bookName = getBookName(fileUri)
        if (isFileZeroBytes(fileUri)) {
            Toast.makeText(this, "不能导入空文件", Toast.LENGTH_SHORT).show()
        } else {
            val readableDatabase = dbHelper.readableDatabase
            val cursor = readableDatabase.rawQuery("select count(*) as isDuplicateBookName from book where bookName = ?", arrayOf(bookName))
            // count(*) always returns one row, so any value above 0 means the exact name is
            // already stored.
            val isDuplicateBookName = cursor.moveToFirst() && (cursor.getInt(cursor.getColumnIndexOrThrow("isDuplicateBookName")) > 0)
            cursor.close()
            readableDatabase.close()
            if (isDuplicateBookName) {
                if (importDeduplicate) {
                    Toast.makeText(this, "《${bookName}》已存在，不再导入", Toast.LENGTH_SHORT).show()
                    return
                } else {
                    // Appends Instant.now() text directly, with no separator, so the new name
                    // differs from the existing one.
                    bookName += Instant.now().toString()
                }
            }
            val book = Book(bookName)
            if (book.init(this, fileUri)) {
                // Inserted at the top without re-sorting, so a new book shows first whatever the
                // sort key, until sortBookList runs again.
                bookList.add(0, book)
                bookListRecyclerView.adapter!!.notifyItemInserted(0)
            } else {
                Toast.makeText(this, "初始化《$bookName》信息失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Sorts bookList in place and saves the key, but does not notify the adapter. The popup menu
     * path notifies; onOptionsItemSelected does not.
     */
    fun setBookSortMethod(newBookSortMethod: String) {
        Log.d(logTag, "setBookSortMethod")
        bookSortMethod = newBookSortMethod
        sortBookList()
        val writeBookshelfSP = getSharedPreferences("dalroLorUserSetting", Context.MODE_PRIVATE).edit()
        writeBookshelfSP.putString("Bookshelf.bookSortMethod", bookSortMethod)
        writeBookshelfSP.apply()
    }

    /**
     * Kotlin's sortBy and sortByDescending are stable, so equal keys keep their earlier relative
     * order. Lists of 0 or 1 items are left alone. Names and authors compare as plain Strings,
     * meaning by character code, not locale collation.
     */
    fun sortBookList() {
        Log.d(logTag, "sortBookList")
        when (bookSortMethod) {
            "byBookTimestamp" -> if (bookList.size > 1) {bookList.sortBy { it.bookTimestamp }}
            "byBookTimestampDesc" -> if (bookList.size > 1) {bookList.sortByDescending { it.bookTimestamp }}
            "byBookName" -> if (bookList.size > 1) {bookList.sortBy { it.bookName }}
            "byBookNameDesc" -> if (bookList.size > 1) {bookList.sortByDescending { it.bookName }}
            "byAuthor" -> if (bookList.size > 1) {bookList.sortBy { it.author }}
            "byAuthorDesc" -> if (bookList.size > 1) {bookList.sortByDescending { it.author }}
            "byWordCount" -> if (bookList.size > 1) {bookList.sortBy { it.wordCount }}
            "byWordCountDesc" -> if (bookList.size > 1) {bookList.sortByDescending { it.wordCount }}
            "byKeywordConcentration" -> if (bookList.size > 1) {bookList.sortBy { it.keywordConcentration }}
            "byKeywordConcentrationDesc" -> if (bookList.size > 1) {bookList.sortByDescending { it.keywordConcentration }}
        }
    }

    /**
     * Each menu entry maps to one sort key, saves it through setBookSortMethod, then redraws the
     * whole list, because every position may have moved. Returning true marks the click as
     * handled; an unknown item returns false.
     */
    private fun showBookshelfSortPopupMenu(anchor: View) {
        Log.d(logTag, "showBookshelfSortPopupMenu")
        val popupMenu = PopupMenu(this, anchor)
        popupMenu.menuInflater.inflate(R.menu.bookshelf_sort, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.SortbyBookTimestamp -> { setBookSortMethod("byBookTimestamp"); bookListRecyclerView.adapter?.notifyDataSetChanged(); true }
                R.id.SortbyBookTimestampDesc -> { setBookSortMethod("byBookTimestampDesc"); bookListRecyclerView.adapter?.notifyDataSetChanged(); true }
                R.id.SortbyBookName -> { setBookSortMethod("byBookName"); bookListRecyclerView.adapter?.notifyDataSetChanged(); true }
                R.id.SortbyBookNameDesc -> { setBookSortMethod("byBookNameDesc"); bookListRecyclerView.adapter?.notifyDataSetChanged(); true }
                R.id.SortbyAuthor -> { setBookSortMethod("byAuthor"); bookListRecyclerView.adapter?.notifyDataSetChanged(); true }
                R.id.SortbyAuthorDesc -> { setBookSortMethod("byAuthorDesc"); bookListRecyclerView.adapter?.notifyDataSetChanged(); true }
                R.id.SortbyWordCount -> { setBookSortMethod("byWordCount"); bookListRecyclerView.adapter?.notifyDataSetChanged(); true }
                R.id.SortbyWordCountDesc -> { setBookSortMethod("byWordCountDesc"); bookListRecyclerView.adapter?.notifyDataSetChanged(); true }
                R.id.SortbyKeywordConcentration -> { setBookSortMethod("byKeywordConcentration");bookListRecyclerView.adapter?.notifyDataSetChanged(); true }
                R.id.SortbyKeywordConcentrationDesc -> { setBookSortMethod("byKeywordConcentrationDesc"); bookListRecyclerView.adapter?.notifyDataSetChanged(); true }
                else -> false
            }
        }
        popupMenu.show()
    }

    /**
     * Uses the same id-to-key mapping as the popup menu. It returns true for every item, including
     * ones it does not recognize.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.d(logTag, "onOptionsItemSelected")
        when (item.itemId) {
            R.id.SortbyBookTimestamp -> setBookSortMethod("byBookTimestamp")
            R.id.SortbyBookTimestampDesc -> setBookSortMethod("byBookTimestampDesc")
            R.id.SortbyBookName -> setBookSortMethod("byBookName")
            R.id.SortbyBookNameDesc -> setBookSortMethod("byBookNameDesc")
            R.id.SortbyAuthor -> setBookSortMethod("byAuthor")
            R.id.SortbyAuthorDesc -> setBookSortMethod("byAuthorDesc")
            R.id.SortbyWordCount -> setBookSortMethod("byWordCount")
            R.id.SortbyWordCountDesc -> setBookSortMethod("byWordCountDesc")
            R.id.SortbyKeywordConcentration -> setBookSortMethod("byKeywordConcentration")
            R.id.SortbyKeywordConcentrationDesc -> setBookSortMethod("byKeywordConcentrationDesc")
        }
        return true
    }

    /**
     * Default hooks for the main shelf. A subclass overrides these four methods to change title,
     * log tag, mode and visible buttons.
     */
    open fun setTitle() { binding.BookshelfTitle.text = "主页" }

    open fun setLogTag() { logTag = "BookShelfActivity" }

    open fun setInSafeLocker(){ inSafeLocker = false }

    /**
     * The Home button, whose listener starts this activity, is hidden on the base shelf.
     */
    open fun setViewVisibility() { binding.BookshelfHome.visibility = View.GONE }

    /**
     * Colors come from strings that Color.parseColor must accept. An invalid color string throws
     * IllegalArgumentException during onStart.
     */
    private fun viewInitialization() {
        Log.d(logTag, "viewInitialization")
        settingInitialization(this)
        window.statusBarColor = Color.parseColor(globalThemeBackgroundColor)
        binding.BookshelfTitle.textSize = globalTextSizePageTitle
        binding.BookshelfSort.textSize = globalTextSizeButton
        binding.BookshelfSearch.textSize = globalTextSizeButton
        binding.BookshelfImport.textSize = globalTextSizeButton
        binding.BookshelfMain.setBackgroundColor(Color.parseColor(globalThemeBackgroundColorLight))
        binding.BookshelfTopContainer.setBackgroundColor(Color.parseColor(globalThemeBackgroundColor))
        binding.BookshelfBottomContainer.setBackgroundColor(Color.parseColor(globalThemeBackgroundColor))
        binding.BookshelfProgressBar.progressTintList = ColorStateList.valueOf(Color.parseColor(globalThemeBackgroundColorVisible))
    }

    /**
     * Failover driver for fetching common settings. `serverPort` is read each time an address is
     * built, so a port received from an earlier successful response applies to later attempts.
     */
    @Suppress("LocalVariableName")
    private fun updateFromServerList(serverIpsList: ArrayList<String>) {
        Log.d(logTag, "updateFromServerList")
        var serverIps = serverIpsList
        if (serverIps.size > 0) {
            val serverAddress = serverIps.removeFirst() + ":" + serverPort
            updateFromServer(serverAddress, serverIps)
        }
    }

    /**
     * Fetches settings as XML over GET on an OkHttp background thread. A transport failure or a
     * non-success status moves to the next address. A successful response ends the chain even if
     * parsing then fails.
     */
    @Suppress("LocalVariableName")
    private fun updateFromServer(serverAddress: String, serverIpsList: ArrayList<String>) {
        Log.d(logTag, "updateFromServer")
        var serverIps = serverIpsList
        val httpClient = OkHttpClient()
        val url = "http://$serverAddress/$urlGetCommonSettings"
        val request = Request.Builder().url(url).build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d(logTag, "updateFromServer.onFailure")
                e.printStackTrace()
                updateFromServerList(serverIps)
            }
            override fun onResponse(call: Call, response: Response) {
                Log.d(logTag, "updateFromServer.onResponse")
                if (response.isSuccessful) {
                    val xmlString = response.body?.string()
                    if (xmlString != null) {
                        Log.d(logTag, "updateFromServer.xmlString:$xmlString")
                        try {
                            val factory = XmlPullParserFactory.newInstance()
                            val parser = factory.newPullParser()
                            parser.setInput(StringReader(xmlString))
                            var eventType = parser.eventType
                            val serverIpList = mutableListOf<String>()
                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                // `name` is null for events other than tags. Only START_TAG events
                                // are acted on, so the null is never matched.
                                val tagName = parser.name
                                when (eventType) {
                                    XmlPullParser.START_TAG -> {
                                        // Each recognized tag's text is read with nextText. A
                                        // number that does not parse throws NumberFormatException,
                                        // which skips the rest of the parsing and the save below.
                                        // Values already assigned before that tag stay in memory
                                        // only.
                                        when (tagName) {
                                            "serverIp" -> { serverIpList.add(parser.nextText()); Log.d(logTag, "updateFromServer.serverIp:" + serverIpList.last()) }
                                            "serverPort" -> { serverPort = parser.nextText().toLong(); Log.d(logTag, "updateFromServer.serverPort:$serverPort") }
                                            "customerServiceEmail" -> { customerServiceEmail = parser.nextText(); Log.d(logTag, "updateFromServer.customerServiceEmail:$customerServiceEmail") }
                                            "freeTrialDays" -> { freeTrialDays = parser.nextText().toLong(); Log.d(logTag, "updateFromServer.freeTrialDays:$freeTrialDays") }
                                            "currentDateTrialMinutes" -> {currentDateTrialMinutes = parser.nextText().toLong(); Log.d(logTag, "updateFromServer.currentDateTrialMinutes:$currentDateTrialMinutes") }
                                            "payDelayTrialMinutes" -> {payDelayTrialMinutes = parser.nextText().toLong(); Log.d(logTag, "updateFromServer.payDelayTrialMinutes:$payDelayTrialMinutes") }
                                            "payByMonthAmount" -> { payByMonthAmount = parser.nextText().toInt(); Log.d(logTag, "updateFromServer.payByMonthAmount:$payByMonthAmount") }
                                            "payByQuarterAmount" -> { payByQuarterAmount = parser.nextText().toInt(); Log.d(logTag, "updateFromServer.payByQuarterAmount:$payByQuarterAmount") }
                                            "payByYearAmount" -> { payByYearAmount = parser.nextText().toInt(); Log.d(logTag, "updateFromServer.payByYearAmount:$payByYearAmount") }
                                        }
                                    }
                                }
                                eventType = parser.next()
                            }
                            // An empty `serverIp` list leaves the current server string unchanged,
                            // so the failover list is never cleared by a response.
                            if (serverIpList.size > 0) {
                                serverIpsString = serverIpList.joinToString(",")
                                Log.d(logTag, "updateFromServer.serverIpsString:$serverIpsString")
                            }

                            // All nine settings are written every time, including ones the
                            // response did not contain, which keep their current in-memory values.
                            val writeCommonSettingSP = getSharedPreferences("dalroLorCommonSetting", Context.MODE_PRIVATE).edit()
                            writeCommonSettingSP.putString("serverIpsString", serverIpsString)
                            writeCommonSettingSP.putLong("serverPort", serverPort)
                            writeCommonSettingSP.putString("customerServiceEmail", customerServiceEmail)
                            writeCommonSettingSP.putLong("freeTrialDays", freeTrialDays)
                            writeCommonSettingSP.putLong("currentDateTrialMinutes", currentDateTrialMinutes)
                            writeCommonSettingSP.putLong("payDelayTrialMinutes", payDelayTrialMinutes)
                            writeCommonSettingSP.putInt("payByMonthAmount", payByMonthAmount)
                            writeCommonSettingSP.putInt("payByQuarterAmount", payByQuarterAmount)
                            writeCommonSettingSP.putInt("payByYearAmount", payByYearAmount)
                            writeCommonSettingSP.apply()
                        } catch (e: Exception) { e.printStackTrace() }
                    }
                } else {
                    Log.d(logTag, "updateFromServer.onResponse.isNotSuccessful")
                    updateFromServerList(serverIps)
                }
                response.body?.close()
            }
        })
    }

    /**
     * Draws each character independently and uniformly from 62 alphanumerics. Four characters give
     * 62^4 = 14,776,336 combinations.
     */
    private fun randomString(strLength: Int): String {
        val sourceString: List<Char> = ('0'..'9') + ('a'..'z') + ('A'..'Z')
        return (1..strLength).map { sourceString.random() }.joinToString("")
    }

    /**
     * Treats a row as still unanswered when its reply is NULL, empty, the text 'null', or one
     * fixed reply text. Each such row gets its own server list and its own failover chain, so
     * several requests can be in flight at once.
     */
    private fun getUserFeedbackReply() {
        Log.d(logTag, "getUserFeedbackReply")
        val unreplyUserFeedbackItems = ArrayList<UserFeedbackItem>()
        val readableDatabase = dbHelper.readableDatabase
        val whereClause = "select * from userFeedback where reply is null or reply in ('','null','已收到您的反馈，请等待我们处理。')"
        val cursor = readableDatabase.rawQuery(whereClause, null)
        if (cursor.moveToFirst()) {
            do {
                val submitTime = cursor.getString(cursor.getColumnIndexOrThrow("submitTime"))
                val userFeedback = cursor.getString(cursor.getColumnIndexOrThrow("userFeedback"))
                val reply = cursor.getString(cursor.getColumnIndexOrThrow("reply"))
                unreplyUserFeedbackItems.add(UserFeedbackItem(submitTime, userFeedback, reply))
            } while (cursor.moveToNext())
        }
        cursor.close()
        readableDatabase.close()
        Log.d(logTag, "getUserFeedbackReply.unreplyUserFeedbackItemsSize:${unreplyUserFeedbackItems.size}")
        for (userFeedbackItem in unreplyUserFeedbackItems) {
            Log.d(logTag, "getUserFeedbackReply.submitTime:${userFeedbackItem.submitTime}")
            val serverIps = serverIpsString.split(",").toCollection(ArrayList())
            getUserFeedbackReplyFromServerList(serverIps, userFeedbackItem)
        }
    }

    /**
     * Same failover pattern as the other server lists: the head address is removed and tried, and
     * an empty list stops without any update.
     */
    fun getUserFeedbackReplyFromServerList(serverIps: ArrayList<String>, userFeedbackItem: UserFeedbackItem) {
        Log.d(logTag, "getUserFeedbackReplyFromServerList")
        if (serverIps.size > 0) {
            val serverAddress = serverIps.removeFirst() + ":" + serverPort
            getUserFeedbackReplyFromServer(serverAddress, serverIps, userFeedbackItem)
        }
    }

    private fun getUserFeedbackReplyFromServer(serverAddress: String, serverIps: ArrayList<String>, userFeedbackItem: UserFeedbackItem) {
        Log.d(logTag, "getUserFeedbackReplyFromServer")
        val httpClient = OkHttpClient()
        // installId and submitTime are form-encoded with URLEncoder (for example, a space becomes
        // '+') so they survive as query parameters.
        val url = "http://$serverAddress/$urlUserFeedbackReply?installId=${URLEncoder.encode(installId, "UTF-8")}&submitTime=${URLEncoder.encode(userFeedbackItem.submitTime, "UTF-8")}"
        val request = Request.Builder().url(url).build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d(logTag, "getUserFeedbackReplyFromServer.onFailure")
                getUserFeedbackReplyFromServerList(serverIps, userFeedbackItem)
            }
            override fun onResponse(call: Call, response: Response) {
                Log.d(logTag, "getUserFeedbackReplyFromServer.onResponse")
                if (response.isSuccessful) {
                    val confirmedMessage = response.body?.string()
                    if (confirmedMessage != null) {
                        Log.d(logTag, "getUserFeedbackReplyFromServer.confirmedMessage:$confirmedMessage")
                        try {
                            // The row is matched on both submitTime and userFeedback. If the
                            // server's reply equals one of the values the selection treats as
                            // unanswered, the row is asked about again on the next launch.
                            val updateSql = "update userFeedback set reply=? where submitTime=? and userFeedback=?"
                            val writableDatabase = dbHelper.writableDatabase
                            writableDatabase.execSQL(updateSql, arrayOf(confirmedMessage, userFeedbackItem.submitTime, userFeedbackItem.userFeedback))
                            writableDatabase.close()
                        } catch (e: Exception) { e.printStackTrace() }
                    }
                } else {
                    Log.d(logTag, "getUserFeedbackReplyFromServer.onResponse.isNotSuccessful")
                    // Only a non-success HTTP status or a transport failure tries the next server.
                    // A null body on success ends the chain without an update.
                    getUserFeedbackReplyFromServerList(serverIps, userFeedbackItem)
                }
                response.body?.close()
            }
        })
    }

}

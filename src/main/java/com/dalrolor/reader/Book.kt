/*
 * Imports a plain-text book into app-private storage and serves it page by page, with headings and
 * keyword hits highlighted. init detects the source encoding and rewrites the text into indented
 * paragraphs, recording heading positions and an author as it goes. It then stores the book row,
 * its contents and its keyword index in SQLite. Every stored position (contents, bookmarks,
 * keyword hits, page bounds, progressPosition) is a character offset into the rewritten file as
 * readBookFullContent returns it, so paging, highlighting and jumps share one coordinate system.
 * pagesInitialization must fill bookPages before the page-reading methods run, and getPageContent
 * moves progressPosition to the shown page's start, which later navigation reads.
 */
package com.dalrolor.reader

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.Serializable
import java.nio.charset.Charset
import java.time.Instant

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

import org.mozilla.universalchardet.UniversalDetector

/**
 * Holds one book's metadata and in-memory lists. Most methods read or write rows keyed by
 * bookName, and fileName is built from it, so bookName must match both the database rows and the
 * private file at all times.
 */
class Book(bookName: String) : Serializable {
    private val logTag = "Book"
    var bookName: String = bookName
    var author: String = "unknown"
    /**
     * Counts characters of the rewritten text as summed in init, breaks and indents included, not
     * words. wordCountDisplay is rebuilt from it only through updateWordCount.
     */
    var wordCount: Int = 0
    var wordCountDisplay: String = ""

    /**
     * Space-separated keyword list as last synced. syncKeywords compares it with the applicable
     * keyword groups to decide which hits to drop or add, and replaces it when anything changed.
     */
    var keywords: String = ""
    var keywordCount: Int = 0
    var keywordCountDisplay: String = ""
    /**
     * Keyword hits per character of text. It is kept at 0.0 when wordCount is 0, so no division by
     * zero happens.
     */
    var keywordConcentration: Double = 0.0
    var keywordConcentrationDisplay: String = ""

    /**
     * Refreshed when the book is added and in saveBeforeQuit, and stored in the database as
     * ISO-8601 text via Instant.toString.
     */
    var bookTimestamp: Instant = Instant.now()

    /**
     * Overwritten by the charset detector in init and used only to decode the source. The
     * rewritten private copy is always UTF-8.
     */
    var sourceFileEncoding: String= "UTF-8"

    /**
     * Together with isPageIndexed this forms the cache key for page bounds. Stored pages are
     * reused only when the reading view's text size equals this value exactly.
     */
    var pageIndexTextSize: Float = 0f
    var isPageIndexed = false
    /**
     * Offset of the first character of the page last shown by getPageContent, and the anchor for
     * bookmarks and page navigation.
     */
    var progressPosition: Int = 0

    /**
     * Decides which global keyword groups syncKeywords includes, and is copied from the bookshelf
     * activity in init.
     */
    var inSafeLocker = false

    /**
     * Each entry pairs a title with an offset. getPageContent and the keyword jumps scan these
     * lists in order and stop early, so they must stay sorted by offset, as the loaders order
     * them.
     */
    val contents = ArrayList<PositionIndex>()
    val keywordsIndex = ArrayList<PositionIndex>()
    val bookmarks = ArrayList<PositionIndex>()

    /**
     * Pages in text order, where each page's end offset is the next page's start. Lookups treat
     * each range as half-open: start included, end excluded.
     */
    val bookPages = ArrayList<BookPage>()

    // guesses the encoding from the byte order mark, falling back to GBK
    private fun getEncoding(inputStream: InputStream): Charset {
        // Reads at most three bytes and then closes the stream, so the caller cannot read from it
        // afterwards. The chosen name also overwrites sourceFileEncoding.
        Log.d(logTag, "getEncoding")
        val headBytes = ByteArray(3)
        inputStream.read(headBytes)

        sourceFileEncoding = when {
            headBytes[0] == 0xFF.toByte() && headBytes[1] == 0xFE.toByte() -> "UTF-16"
            headBytes[0] == 0xFE.toByte() && headBytes[1] == 0xFF.toByte() -> "Unicode"
            headBytes[0] == 0xEF.toByte() && headBytes[1] == 0xBB.toByte() && headBytes[2] == 0xBF.toByte() -> "UTF-8"
            else -> "GBK"
        }
        inputStream.close()

        return Charset.forName(sourceFileEncoding)
    }

    /**
     * Feeds the stream to the detector in 4096-byte chunks until the detector reports done or the
     * stream ends. It then stores the detected charset name, or UTF-8 when none was found or
     * reading failed. The stream is read but not closed here; init closes it.
     */
    private fun getEncodingByJuniversalchardet(inputStream: InputStream) {
        Log.d(logTag, "getEncodingByJuniversalchardet")
        val buffer = ByteArray(4096)
        var encoding:String?
        val detector = UniversalDetector(null)

        try {
            var read: Int
            while (inputStream.read(buffer).also { read = it } > 0) {
                detector.handleData(buffer, 0, read)
                if (detector.isDone) {
                    break
                }
            }
            detector.dataEnd()
            encoding = detector.getDetectedCharset()

            sourceFileEncoding = encoding ?: "UTF-8"
        } catch (e: IOException) {
            e.printStackTrace()
            sourceFileEncoding = "UTF-8"
        }
    }

    /**
     * Returns false after a toast when the source cannot be opened or the rows cannot be saved.
     * The private file is written before the database step, so a failed save leaves that file in
     * place.
     */
    fun init(activity: Bookshelf, fileUri: Uri): Boolean {
        Log.d(logTag, "init")

        inSafeLocker = activity.inSafeLocker

        // detect the source encoding, then reopen the source to read it
        val encodingStream: InputStream? = activity.contentResolver.openInputStream(fileUri)
        if (encodingStream == null) {
            Toast.makeText(activity, "读取源文件失败", Toast.LENGTH_SHORT).show()
            return false
        }
        getEncodingByJuniversalchardet(encodingStream)
        encodingStream.close()

        // open source stream
        val inStream: InputStream? = activity.contentResolver.openInputStream(fileUri)
        if (inStream == null) {
            Toast.makeText(activity, "读取源文件失败", Toast.LENGTH_SHORT).show()
            return false
        }

        // processing file and update properties
        var wordCountRecord = 0
        // True only in the opening part of the file, ending at the first heading or after 1000
        // characters. Author lines are looked for only there. In that part, lines are not broken
        // on closing punctuation (see the patternOfLineEnd branch below).
        var shouldCountContentWordCount = true
        var firstLine = true
        // Measured in written characters, the same units as wordCountRecord, so indents and breaks
        // count toward it.
        val bookDescriptionLengthMax = 1000
        val contentsTitleLengthMax = 40
        val patternOfHtmlStart = "<p>".toRegex()
        val patternOfHtmlEnd = "</p>".toRegex()
        // Lines made only of half-width spaces, full-width spaces or tabs are dropped entirely.
        // They add nothing to the file or to the running offset.
        val patternOfEmptyLine = "^[　 \t]*$".toRegex()
        val patternOfLineHead = "^[　 \t]*".toRegex()
        // Matches closing punctuation, full-width or ASCII, at the very end of a line. After the
        // opening part, such a match ends the paragraph.
        val patternOfLineEnd = "[。？！…）；”」』.?!);\"]$".toRegex()
        // This needs the marker followed by at least one separator. The two rearranging patterns
        // then cut everything up to the separators, and everything from the first space or closing
        // bracket after the name.
        val patternOfPossibleAuthor = "作者[ :(　：（\t]+".toRegex()
        val patternOfRearrangingPossibleAuthor1 = ".*作者[ :(　：（\t]+".toRegex()
        val patternOfRearrangingPossibleAuthor2 = "[　 )）\t].*".toRegex()
        // The "later" forms find a name written before a trailing marker: either the marker ends
        // the line, or whitespace follows it.
        val patternOfPossibleAuthorLater1 = "[　 \t]*著$".toRegex()
        val patternOfPossibleAuthorLater2 = "[　 \t]*著[　 \t].*".toRegex()
        // Translator lines are only recognised to end a paragraph; none of these patterns stores
        // anything.
        val patternOfPossibleTranslator = "翻译[ :)　：）\t]+".toRegex()
        val patternOfPossibleTranslatorLater1 = "[　 \t]*译$".toRegex()
        val patternOfPossibleTranslatorLater2 = "[　 \t]*译[　 \t]".toRegex()
        // A line is a heading if any of these matches: fixed section names or part markers at its
        // start, a numbered marker with a unit character after separators or at the end, a bare
        // number line, a number followed by a title free of sentence punctuation, a bracketed
        // number at either end or wrapping a title, or the fixed phrase of the last pattern.
        // Numerals may be Chinese, ASCII or full-width digits.
        val patternOfContentsStart =
            "^[　 \\-—－*\t]*(序[　 -.:—、：\t]|楔子|引子|简介|内容简介|前言|序言|序章|番外|后记|[上中下][部卷篇辑集]|(第[零一二三四五六七八九十百千0123456789０１２３４５６７８９]+[部卷篇节章回辑话集]))".toRegex()
        val patternOfContentsContentWithoutTab =
            "[　 *-.:—、：\t]+第[零一二三四五六七八九十百千0123456789０１２３４５６７８９]+[部卷篇节章回辑话集][　 -.:—、：\t]".toRegex()
        val patternOfContentsContentEndWithoutTab =
            "[　 *-.:—、：\t]+第[零一二三四五六七八九十百千0123456789０１２３４５６７８９]+[部卷篇节章回辑话集]$".toRegex()
        val patternOfContentsNumberAndTab =
            "^[　 *\\-—－\t]*[零一二三四五六七八九十百千0123456789０１２３４５６７８９]+[　 -.:—、：\t]*$".toRegex()
        val patternOfContentsNumberAndTabAndTitle =
            "^[　 *\\-—－\t]*[零一二三四五六七八九十百千0123456789０１２３４５６７８９]+[　 -.:—、：\t][^0123456789０１２３４５６７８９][^.;；“”。]*\$".toRegex()
        val patternOfContentsIndicatorInBracketsAtLineStart =
            "^[　 *\\-—－\\t]*(\\(|\\（)[上中下零一二三四五六七八九十百千0123456789０１２３４５６７８９]+(\\)|\\）)".toRegex()
        val patternOfContentsIndicatorInBracketsAtLineEnd =
            "(\\(|\\（)[上中下零一二三四五六七八九十百千0123456789０１２３４５６７８９]+(\\)|\\）)$".toRegex()
        val patternOfContentsIndicatorInBracketsWithTitle =
            "(\\(|\\（)[上中下零一二三四五六七八九十百千0123456789０１２３４５６７８９]+[　 -.:—、：\t]+.*(\\)|\\）)$".toRegex()
        val patternOfContentsSpecialIndicator =
            "分[卷章]阅读".toRegex()
        // MODE_PRIVATE replaces any existing file of the same name, so re-importing a book of the
        // same name overwrites its text.
        val inStreamReader = BufferedReader(InputStreamReader(inStream, charset(sourceFileEncoding)))
        val outStream =
            activity.openFileOutput(fileName(), Context.MODE_PRIVATE)
        val outStreamWriter = BufferedWriter(OutputStreamWriter(outStream, Charsets.UTF_8))
        var lineProcessed: String
        // forEachLine strips line terminators, so every break in the output comes from this loop.
        inStreamReader.forEachLine { lineRead ->
            // preprocessing, remove html paragraph tags
            lineProcessed =
                lineRead.replace(patternOfHtmlStart, "").replace(patternOfHtmlEnd, "\r\n　　")

            // process each line
            if (!patternOfEmptyLine.containsMatchIn(lineProcessed)) {
                // The head pattern also matches at an empty start, so a new paragraph always gets
                // the indent even without leading whitespace. A continuation line only loses its
                // leading whitespace.
                lineProcessed =
                    if (firstLine) lineProcessed.replace(patternOfLineHead, "　　") else lineProcessed.replace(
                        patternOfLineHead,
                        ""
                    )
                firstLine = false

                // Heading tests run before the author checks, so a heading also ends the opening
                // part inside the first 1000 characters.
                if (patternOfContentsStart.containsMatchIn(lineProcessed) ||
                    patternOfContentsContentWithoutTab.containsMatchIn(lineProcessed)
                    || patternOfContentsContentEndWithoutTab.containsMatchIn(lineProcessed)
                    || patternOfContentsNumberAndTab.containsMatchIn(lineProcessed)
                    || patternOfContentsNumberAndTabAndTitle.containsMatchIn(lineProcessed)
                    || patternOfContentsIndicatorInBracketsAtLineStart.containsMatchIn(lineProcessed)
                    || patternOfContentsIndicatorInBracketsAtLineEnd.containsMatchIn(lineProcessed)
                    || patternOfContentsIndicatorInBracketsWithTitle.containsMatchIn(lineProcessed)
                    || patternOfContentsSpecialIndicator.containsMatchIn(lineProcessed)
                ) {
                    // Once cleared, the flag never comes back, so author-looking lines after the
                    // first heading are treated as ordinary text.
                    shouldCountContentWordCount = false
                    // A heading is wrapped in line breaks and sets firstLine, so the firstLine
                    // check below adds one more break and the next line starts indented. The
                    // stored title keeps the surrounding breaks but not the extra one.
                    lineProcessed = "\r\n$lineProcessed\r\n"
                    firstLine = true
                    // The position is the running count plus two, past the leading break, so it
                    // is the heading line itself. A title longer than 40 characters is cut to its
                    // first 39, e.g. 45 → 39.
                    val ps = PositionIndex(
                        if (lineProcessed.length > contentsTitleLengthMax)
                            lineProcessed.substring(0, contentsTitleLengthMax - 1)
                        else
                            lineProcessed, wordCountRecord + 2
                    )
                    // Headings are appended in file order, so contents is already sorted by
                    // offset, as getPageContent expects.
                    contents.add(ps)
                } else if (shouldCountContentWordCount) {
                    // Each author branch checks for the default value first, so only the first
                    // match sets author. Every author or translator line ends its paragraph.
                    if (patternOfPossibleAuthor.containsMatchIn(lineProcessed)) {
                        firstLine = true
                        if (author == "unknown") {
                            // E.g. "Title marker：X (ed)" becomes "X (ed)" and then "X": the first
                            // step drops everything through the marker and its separators, and the
                            // second drops everything from the first space or closing bracket on.
                            author = patternOfRearrangingPossibleAuthor1.replace(lineProcessed, "")
                            author = patternOfRearrangingPossibleAuthor2.replace(author, "")
                        }
                    } else if (patternOfPossibleAuthorLater1.containsMatchIn(lineProcessed)) {
                        firstLine = true
                        if (author == "unknown") {
                            author = patternOfPossibleAuthorLater1.replace(lineProcessed, "")
                            author = author.replaceBeforeLast(" ", "")
                            author = author.replaceBeforeLast("　", "")
                            author = author.replace(" ", "")
                            author = author.replace("　", "")
                        }
                    } else if (patternOfPossibleAuthorLater2.containsMatchIn(lineProcessed)) {
                        firstLine = true
                        if (author == "unknown") {
                            // Drops the trailing marker and everything after it, then keeps only
                            // the last space-separated word as in the branch above.
                            author = patternOfPossibleAuthorLater2.replace(lineProcessed, "")
                            author = author.replaceBeforeLast(" ", "")
                            author = author.replaceBeforeLast("　", "")
                            author = author.replace(" ", "")
                            author = author.replace("　", "")
                        }
                    } else if (patternOfPossibleTranslator.containsMatchIn(lineProcessed)) {
                        // Translator lines record nothing; setting the flag only gives them their
                        // own line.
                        firstLine = true
                    } else if (patternOfPossibleTranslatorLater1.containsMatchIn(lineProcessed)) {
                        firstLine = true
                    } else if (patternOfPossibleTranslatorLater2.containsMatchIn(lineProcessed)) {
                        firstLine = true
                    }

                    // This is checked before the current line's length is added, so the opening
                    // part ends at the first line seen after the count reaches 1000, not at
                    // exactly 1000.
                    if (wordCountRecord >= bookDescriptionLengthMax) {
                        shouldCountContentWordCount = false
                    }
                } else if (patternOfLineEnd.containsMatchIn(lineProcessed)) {
                    firstLine = true
                }

                // The appended break is counted in the running total below, which keeps later
                // heading offsets aligned with the file.
                if (firstLine) lineProcessed = "$lineProcessed\r\n"

                // After this addition, wordCountRecord is the offset where the next written line
                // starts, which is why heading positions are derived from it.
                wordCountRecord += lineProcessed.length
                outStreamWriter.write(lineProcessed)
            }
        }
        inStreamReader.close()
        inStream.close()
        outStreamWriter.flush()
        outStreamWriter.close()

        // process database data
        updateWordCount(wordCountRecord)
        updateBookTimestamp()
        // The book row must exist before syncKeywords, which reads this book's keywords column and
        // updates the same row. keywordIndexInitialization then loads the hits that sync wrote.
        if (commitAddBook(activity)) {
            syncKeywords(activity)
            keywordIndexInitialization(activity.dbHelper)
        } else {
            Toast.makeText(activity, "保存数据失败", Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    /**
     * Inserts the book row and one contents row per heading in a single transaction. Any exception
     * leaves the transaction unmarked, so it rolls back and the method returns false; the finally
     * block still ends the transaction and closes the database.
     */
    fun commitAddBook(activity: Bookshelf): Boolean {
        val dbWriter: SQLiteDatabase = activity.dbHelper.writableDatabase
        dbWriter.beginTransaction()
        try {
            var values = ContentValues().apply {
                put("bookName", bookName)
                put("author", author)
                put("wordCount", wordCount)
                put("keywords", keywords)
                put("keywordCount", keywordCount)
                put("bookTimestamp", bookTimestamp.toString())
                // Booleans are stored as 1 or 0, matching the values later update statements
                // write.
                put("inSafeLocker", if (inSafeLocker) 1 else 0)
                put("progressPosition", progressPosition)
                put("isPageIndexed", if (isPageIndexed) 1 else 0)
                put("pageIndexTextSize", pageIndexTextSize)
            }
            dbWriter.insert("book", null, values)
            for (i in 0 until contents.count()) {
                values = ContentValues().apply {
                    put("bookName", bookName)
                    put("contentsTitle", contents[i].title)
                    put("contentsIndex", contents[i].index)
                }
                dbWriter.insert("contents", null, values)
            }
            dbWriter.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            dbWriter.endTransaction()
            dbWriter.close()
        }

        return true
    }

    /**
     * Replaces contents with this book's rows ordered by offset, restoring the sorted order that
     * getPageContent and findContentsItemOfProgressPosition rely on.
     */
    fun contentsInitialization(activityReading: Reading) {
        contents.clear()
        val readableDatabase: SQLiteDatabase = activityReading.dbHelper.readableDatabase
        val cursor: Cursor = readableDatabase.rawQuery(
            "select * from contents where bookName = ? order by contentsIndex",
            arrayOf(bookName)
        )
        if (cursor.moveToNext()) {
            do {
                val contentsTitle =
                    cursor.getString(cursor.getColumnIndexOrThrow("contentsTitle"))
                val contentsIndex =
                    cursor.getInt(cursor.getColumnIndexOrThrow("contentsIndex"))
                val contentsItem = PositionIndex(contentsTitle, contentsIndex)
                contents.add(contentsItem)
            } while (cursor.moveToNext())
        }
        cursor.close()
        readableDatabase.close()
    }

    /**
     * Replaces bookmarks with this book's rows ordered by offset. Duplicates in the table would
     * come back as separate entries.
     */
    fun bookmarkInitialization(activityReading: Reading) {
        bookmarks.clear()
        val readableDatabase: SQLiteDatabase = activityReading.dbHelper.readableDatabase
        val cursor: Cursor = readableDatabase.rawQuery(
            "select * from bookmark where bookName = ? order by bookmarkIndex",
            arrayOf(bookName)
        )
        if (cursor.moveToNext()) {
            do {
                val bookmarkTitle =
                    cursor.getString(cursor.getColumnIndexOrThrow("bookmarkTitle"))
                val bookmarkIndex =
                    cursor.getInt(cursor.getColumnIndexOrThrow("bookmarkIndex"))
                val bookmarkItem = PositionIndex(bookmarkTitle, bookmarkIndex)
                bookmarks.add(bookmarkItem)
            } while (cursor.moveToNext())
        }
        cursor.close()
        readableDatabase.close()
    }

    /**
     * A bookmark is keyed by progressPosition, the start of the page shown. If one already sits at
     * exactly that offset, only a toast naming it appears. A new one is appended to both the list
     * and the table, so the list stays in insertion order until bookmarkInitialization reloads it.
     * The adapter must be set, since it is dereferenced with !!.
     */
    fun addBookmark(
        context: Context, dbHelper: DalroLorDatabaseHelper, bookmarksRecyclerView: RecyclerView,
        bookmarkName: String
    ) {
        Log.d(logTag, "addBookmark")
        var isExisting = false
        var bookmarkTitleExisting = ""
        for (i in 0 until bookmarks.count()) {
            if (progressPosition == bookmarks[i].index) {
                bookmarkTitleExisting = bookmarks[i].title
                isExisting = true
                break
            }
        }
        if (isExisting) {
            Toast.makeText(
                context, "这个位置已经添加过书签“$bookmarkTitleExisting”", Toast.LENGTH_SHORT
            ).show()
        } else {
            val bookmarkNew = PositionIndex(bookmarkName, progressPosition)
            bookmarks.add(bookmarkNew)
            val dbWriter: SQLiteDatabase = dbHelper.writableDatabase
            val values = ContentValues().apply {
                put("bookName", bookName)
                put("bookmarkTitle", bookmarkNew.title)
                put("bookmarkIndex", bookmarkNew.index)
            }
            dbWriter.insert("bookmark", null, values)
            dbWriter.close()
            bookmarksRecyclerView.adapter!!.notifyItemInserted(bookmarks.count() - 1)
        }
    }

    /**
     * Removes the first list entry at that offset and every table row of this book at that offset,
     * then notifies the adapter with the entry's list position. The loop breaks right after
     * removal, so shifted indices are never read. With no matching entry, nothing changes.
     */
    fun removeBookmark(
        dbHelper: DalroLorDatabaseHelper, bookmarksRecyclerView: RecyclerView, bookmarkIndex: Int
    ) {
        for (i in 0 until bookmarks.count()) {
            if (bookmarkIndex == bookmarks[i].index) {
                bookmarks.remove(bookmarks[i])
                val dbWriter: SQLiteDatabase = dbHelper.writableDatabase
                dbWriter.delete(
                    "bookmark",
                    "bookName = ? and bookmarkIndex = ?",
                    arrayOf(bookName, bookmarkIndex.toString())
                )
                dbWriter.close()
                bookmarksRecyclerView.adapter?.notifyItemRemoved(i)
                break
            }
        }
    }

    /**
     * Loads the whole rewritten file into one string. Offsets into this string are the positions
     * every other method uses, and it is reread on each call.
     */
    fun readBookFullContent(activity: Activity): String {
        Log.d(logTag, "readBookFullContent")
        var textContent: String
        val inStream = activity.openFileInput(fileName())
        if (inStream != null) {
            val inStreamReader =
                BufferedReader(InputStreamReader(inStream, charset(Charsets.UTF_8.name())))
            textContent = inStreamReader.readText()
        } else {
            textContent = "文件读取失败"
        }
        inStream.close()
        return textContent
    }

    /**
     * An empty bookPages yields placeholder text and progressPosition 0, and page numbers past the
     * end are clamped to the last page. As a side effect, this sets progressPosition to the shown
     * page's start and writes a 1-based page label into the page-number view. Navigation and
     * bookmarks work from that page afterwards.
     */
    fun getPageContent(activityReading: Reading, pageNumber: Int):SpannableString {
        Log.d(logTag, "getPageContent")
        Log.d(logTag, "getPageContent pageNumber: " + pageNumber)
        Log.d(logTag, "getPageContent bookPages.size: " + bookPages.size)
        var pageContent = ""
        var pageNumberLocal = 0
        if (bookPages.size == 0) { // book have no content
            pageContent = "无内容"
            progressPosition = 0
        } else if (pageNumber >= bookPages.size) { // over-ranged
            progressPosition = bookPages[bookPages.size - 1].startPosition
            pageNumberLocal = bookPages.size - 1
            if (bookPages[bookPages.size - 1].pageContent == "") {
                loadPageContent(activityReading, pageNumberLocal)
            }
            pageContent = bookPages[pageNumberLocal].pageContent
        } else {
            progressPosition = bookPages[pageNumber].startPosition
            pageNumberLocal = pageNumber
            // A page whose text is still empty triggers loadPageContent, which fills a window of
            // pages around this one in one query.
            if (bookPages[pageNumber].pageContent == "") {
                loadPageContent(activityReading, pageNumber)
            }
            pageContent = bookPages[pageNumber].pageContent
        }

        // add span
        val pageSpannableString = SpannableString(pageContent)
        // The placeholder has no matching page, so it gets no spans.
        if (pageContent != "无内容") {
            var spanStart: Int
            var spanEnd: Int
            // Both span loops rely on sorted lists: the break stops at the first entry past the
            // page end. An overlapping entry is clipped to the page. With a page at 1000–1500, a
            // title of length 20 at 1490 spans from 490 to the page text's end, and one at 990
            // spans 0 to 10.
            for (i in 0 until contents.count()) { // find contents item
                if (contents[i].index > bookPages[pageNumberLocal].endPosition) break
                if (contents[i].index + contents[i].title.length > bookPages[pageNumberLocal].startPosition) {
                    spanStart =
                        if (contents[i].index >= bookPages[pageNumberLocal].startPosition)
                            contents[i].index - bookPages[pageNumberLocal].startPosition
                        else
                            0
                    spanEnd =
                        if (contents[i].index + contents[i].title.length > bookPages[pageNumberLocal].endPosition)
                            pageContent.length
                        else contents[i].index + contents[i].title.length - bookPages[pageNumberLocal].startPosition
                    pageSpannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        spanStart,
                        spanEnd,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }

            // Keyword hits are clipped to the page the same way as headings; only the colors
            // depend on the reading mode.
            for (i in 0 until keywordsIndex.count()) { // find keywords item
                if (keywordsIndex[i].index > bookPages[pageNumberLocal].endPosition) break
                if (keywordsIndex[i].index + keywordsIndex[i].title.length > bookPages[pageNumberLocal].startPosition) {
                    spanStart =
                        if (keywordsIndex[i].index >= bookPages[pageNumberLocal].startPosition)
                            keywordsIndex[i].index - bookPages[pageNumberLocal].startPosition
                        else 0
                    spanEnd =
                        if (keywordsIndex[i].index + keywordsIndex[i].title.length > bookPages[pageNumberLocal].endPosition)
                            pageContent.length
                        else keywordsIndex[i].index + keywordsIndex[i].title.length - bookPages[pageNumberLocal].startPosition

                    // Day mode always gets a text color, plus a background color unless the
                    // setting equals the value treated as none. Every other mode gets only the
                    // night text color.
                    if (readingBackgroundMode == dayMode) {
                        pageSpannableString.setSpan(
                                ForegroundColorSpan(Color.parseColor(globalKeywordTextColor)),
                                spanStart,
                                spanEnd,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        if (globalKeywordBackgroundColor != "#ffffff"){//#ffffff means none.
                            pageSpannableString.setSpan(
                                BackgroundColorSpan(Color.parseColor(globalKeywordBackgroundColor)),
                                spanStart,
                                spanEnd,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    } else {
                        pageSpannableString.setSpan(
                            ForegroundColorSpan(Color.parseColor(nightModeKeywordTextColor)),
                            spanStart,
                            spanEnd,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }
        val pageCountDisplay = activityReading.findViewById<TextView>(R.id.ReadingPageNumber)
        // The label shows the clamped page, not the requested one, with the number underlined.
        val pageNumberSs: String = (pageNumberLocal + 1).toString()
        val pageCountDisplaySs = SpannableStringBuilder()
            .append("第 ")
            .append(pageNumberSs, UnderlineSpan(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            .append(" / ${bookPages.size} 页")
        pageCountDisplay.text = pageCountDisplaySs
        Log.d(logTag, "getPageContent progressPosition $progressPosition")
        return pageSpannableString
    }

    /**
     * Fetches stored text for pages from five before to fifty after the requested one, clipped to
     * the list. For example, page 3 of 40 loads pages 0 to 39, and page 100 of 400 loads 95 to
     * 150. Rows are matched to pages by startPosition, and only pages with empty text are filled,
     * so text already held is kept. bookPages must not be empty.
     */
    fun loadPageContent(activityReading: Reading, pageNumber: Int) {
        Log.d(logTag, "loadPageContent")
        Log.d(logTag, "loadPageContent pageNumber: " + pageNumber)

        val readableDatabase = activityReading.dbHelper.readableDatabase
        val pageCountToLoadBefore = 5
        val pageCountToLoadAfter = 50
        val pageStartNumberToLoad = max(pageNumber - pageCountToLoadBefore, 0)
        val pageEndNumberToLoad = min(pageNumber + pageCountToLoadAfter, bookPages.size - 1)
        val pageStartPositionToLoad = bookPages[pageStartNumberToLoad].startPosition
        // The upper bound is the start of the window's last page, so "between" still includes that
        // page's row.
        val pageEndPositionToLoad = bookPages[pageEndNumberToLoad].startPosition

        val cursor: Cursor = readableDatabase.rawQuery(
            "select * from bookPages" +
                    " where bookName = ? and startPosition between $pageStartPositionToLoad and $pageEndPositionToLoad" +
                    " order by startPosition",
            arrayOf(bookName)
        )
        cursor.apply {
            if (this.moveToFirst()) {
                // i begins at the window's first page and normally advances in step with the
                // cursor, since both are ordered by startPosition. The inner loops move i forward
                // or back only when a row and the page at i disagree.
                var i = pageStartNumberToLoad
                do {
                    val tempStartPosition = this.getInt(this.getColumnIndexOrThrow("startPosition"))
                    val tempPageContent = this.getString(this.getColumnIndexOrThrow("pageContent"))
                    if (bookPages[i].startPosition == tempStartPosition) {
                        if (bookPages[i].pageContent == "") {
                            bookPages[i].pageContent = tempPageContent
                        }
                        i++
                    } else {
                        if (bookPages[i].startPosition < tempStartPosition) {
                            do {
                                i++
                                if (bookPages[i].startPosition == tempStartPosition) {
                                    if (bookPages[i].pageContent == "") {
                                        bookPages[i].pageContent = tempPageContent
                                        i++
                                    }
                                    break
                                }
                            } while (bookPages[i].startPosition < tempStartPosition)
                        } else {
                            do {
                                i--
                                if (bookPages[i].startPosition == tempStartPosition) {
                                    if (bookPages[i].pageContent == "") {
                                        bookPages[i].pageContent = tempPageContent
                                        i++
                                    }
                                    break
                                }
                            } while (bookPages[i].startPosition > tempStartPosition)
                        }
                    }
                } while (this.moveToNext())
            }
        }
        cursor.close()
        readableDatabase.close()
    }

    /**
     * Redraws the page containing progressPosition from memory, without reading the saved position
     * first.
     */
    fun readInstantPage(activityReading: Reading) {
        Log.d(logTag, "readInstantPage")
        val pageContent = activityReading.findViewById<TextView>(R.id.ReadingMainText)
        pageContent.text = getPageContent(activityReading, findPageNumberByPosition(progressPosition))
    }

    /**
     * Unlike readInstantPage, this first reloads progressPosition from the book row, so the
     * position saved by saveBeforeQuit is shown. If the row is missing, the in-memory value is
     * kept.
     */
    fun readCurrentPage(activityReading: Reading) {
        Log.d(logTag, "readCurrentPage")
        val dbReader = activityReading.dbHelper.readableDatabase
        var cursor: Cursor = dbReader.rawQuery(
            "select progressPosition from book" +
                    " where bookName = ?", arrayOf(bookName)
        )
        if (cursor.moveToFirst()) {
            progressPosition = cursor.getInt(cursor.getColumnIndexOrThrow("progressPosition"))
        }
        cursor.close()
        dbReader.close()

        val pageContent = activityReading.findViewById<TextView>(R.id.ReadingMainText)
        pageContent.text = getPageContent(activityReading, findPageNumberByPosition(progressPosition))
    }

    /**
     * Reloads keyword hits before redrawing, so hits written by a recent sync are highlighted on
     * the current page.
     */
    fun refreshCurrentPage(activityReading: Reading) {
        Log.d(logTag, "refreshCurrentPage")
        keywordIndexInitialization(activityReading.dbHelper)
        val pageContent = activityReading.findViewById<TextView>(R.id.ReadingMainText)
        pageContent.text = getPageContent(activityReading, findPageNumberByPosition(progressPosition))
    }

    /**
     * The page number is passed through unchanged; getPageContent clamps it to the last page.
     */
    fun readPage(activityReading: Reading, pageNumber: Int) {
        Log.d(logTag, "readPage")
        val pageContent = activityReading.findViewById<TextView>(R.id.ReadingMainText)
        pageContent.text = getPageContent(activityReading, pageNumber)
    }

    /**
     * The current page is derived from progressPosition, which getPageContent set when that page
     * was shown. On the last page, only a toast appears.
     */
    fun readNextPage(activityReading: Reading) {
        Log.d(logTag, "readNextPage")
        val pageNumber = findPageNumberByPosition(progressPosition)
        if (pageNumber >= bookPages.size - 1) {
            Toast.makeText(activityReading, "已经是最后一页", Toast.LENGTH_SHORT).show()
        } else {
            val pageContent = activityReading.findViewById<TextView>(R.id.ReadingMainText)
            pageContent.text = getPageContent(activityReading, pageNumber + 1)
        }
    }

    /**
     * Mirror of readNextPage: on the first page a toast appears, otherwise the page before is
     * shown.
     */
    fun readPreviousPage(activityReading: Reading) {
        Log.d(logTag, "readPreviousPage")
        val pageNumber = findPageNumberByPosition(progressPosition)
        if (pageNumber <= 0) {
            Toast.makeText(activityReading, "已经是第一页", Toast.LENGTH_SHORT).show()
        } else {
            val pageContent = activityReading.findViewById<TextView>(R.id.ReadingMainText)
            pageContent.text = getPageContent(activityReading, pageNumber - 1)
        }
    }

    /**
     * Jumps to the page of the first hit starting at or after the current page's end. If there is
     * none, or it lies on the same page, a toast is shown. At least one page must exist.
     */
    fun toNextKeyword(activityReading: Reading) {
        Log.d(logTag, "toNextKeyword")
        val currentPage = findPageNumberByPosition(progressPosition)
        var goalPageNum = currentPage
        for (i in keywordsIndex.indices) {
            if (keywordsIndex[i].index >= bookPages[currentPage].endPosition) {
                goalPageNum = findPageNumberByPosition(keywordsIndex[i].index)
                break
            }
        }
        if (currentPage == goalPageNum) {
            Toast.makeText(activityReading, "已到达最后一个关键词", Toast.LENGTH_SHORT).show()
        } else {
            val pageContent = activityReading.findViewById<TextView>(R.id.ReadingMainText)
            pageContent.text = getPageContent(activityReading, goalPageNum)
        }
    }

    /**
     * Mirror of toNextKeyword: it scans hits from the end for the last one starting before the
     * current page's start and jumps to that page. With none, a toast appears. It relies on
     * keywordsIndex being sorted by offset.
     */
    fun toPreviousKeyword(activityReading: Reading) {
        Log.d(logTag, "toPreviousKeyword")
        val currentPage = findPageNumberByPosition(progressPosition)
        var goalPageNum = currentPage
        for (i in keywordsIndex.indices.reversed()) {
            if (keywordsIndex[i].index < bookPages[currentPage].startPosition) {
                goalPageNum = findPageNumberByPosition(keywordsIndex[i].index)
                break
            }
        }
        if (currentPage == goalPageNum) {
            Toast.makeText(activityReading, "已到达第一个关键词", Toast.LENGTH_SHORT).show()
        } else {
            val pageContent = activityReading.findViewById<TextView>(R.id.ReadingMainText)
            pageContent.text = getPageContent(activityReading, goalPageNum)
        }
    }

    /**
     * A linear scan over half-open page ranges. With pages 0–500 and 500–900, offset 500 gives
     * page 1, while 900 matches no page and returns the fallback.
     */
    fun findPageNumberByPosition(positionInString: Int): Int {
        Log.d(logTag, "findPageNumberByPosition")
        var pageNumber = 0 // falls back to the first page when no page contains the position
        for (i in bookPages.indices) {
            if (positionInString >= bookPages[i].startPosition && positionInString < bookPages[i].endPosition) {
                pageNumber = i
                break
            }
        }
        return pageNumber
    }

    /**
     * Returns the last heading at or before progressPosition, 0 when the position precedes every
     * heading, and -1 when there are none. With headings at 10, 500 and 900, position 600 gives 1,
     * position 5 gives 0 and position 950 gives 2.
     */
    fun findContentsItemOfProgressPosition(): Int {
        Log.d(logTag, "findContentsItemByPosition")
        var contentItemPosition = -1
        if (contents.size > 0) {
            for (i in 0 until contents.count()) {
                if (progressPosition < contents[i].index) {
                    contentItemPosition = max(0, i - 1)
                    break
                } else {
                    if (i == contents.size - 1) {
                        contentItemPosition = i
                        break
                    }
                }
            }
        }
        return contentItemPosition
    }

    /**
     * Reuses stored page bounds when the book was indexed at the view's current text size.
     * Otherwise it measures a page, lays the full text out in the reading view and cuts it into
     * pages, then replaces the stored pages and updates the book row in one transaction. The
     * rebuild leaves the full text in the view, so a page must be shown afterwards.
     */
    fun pagesInitialization(activityReading: Reading) {
        Log.d(logTag, "pagesInitialization")
        var pageContent: TextView = activityReading.findViewById(R.id.ReadingMainText)

        if (isPageIndexed && (pageIndexTextSize == pageContent.textSize)) { // extract bookPages
            val dbReader = activityReading.dbHelper.readableDatabase
            bookPages.clear()
            var cursor: Cursor = dbReader.rawQuery(
                "select * from bookPages where bookName = ? order by startPosition", arrayOf(bookName)
            )
            // Only bounds are read here; page text is fetched later, window by window, by
            // loadPageContent.
            if (cursor.moveToFirst()) {
                do {
                    val pageStartPosition =
                        cursor.getInt(cursor.getColumnIndexOrThrow("startPosition"))
                    val pageEndPosition =
                        cursor.getInt(cursor.getColumnIndexOrThrow("endPosition"))
                    val bookPage = BookPage(pageStartPosition, pageEndPosition)
                    bookPages.add(bookPage)
                } while (cursor.moveToNext())
            }
            cursor.close()
            dbReader.close()
        } else { // init bookPages
            val dbWriter = activityReading.dbHelper.writableDatabase
            bookPages.clear()
            // The measurement uses the view's current height and layout, so the view must already
            // be laid out on screen.
            val maxLineNumberPerPage = getMaxLineNumberPerPage(pageContent)
            val str = readBookFullContent(activityReading)
            pageContent.text = str
            val lineCount = pageContent.lineCount
            // This is an upper bound only; the loop below can stop sooner through its break.
            val pageCount = ceil(lineCount.toDouble() / maxLineNumberPerPage).toInt()
            var startPosition = 0
            var endPosition: Int
            for (pageNumber in 0 until pageCount) {
                val lastLineOfThisPage = maxLineNumberPerPage + (maxLineNumberPerPage + 1) * pageNumber
                // end of the last line of this page
                endPosition = pageContent.layout.getLineEnd(min(lastLineOfThisPage, lineCount - 1))
                val bookPage = BookPage(startPosition, endPosition)
                bookPage.initContent(str)
                bookPages.add(bookPage)
                startPosition = endPosition
                if (lastLineOfThisPage >= lineCount - 1) break
            }
            pageIndexTextSize = pageContent.textSize
            isPageIndexed = true
            dbWriter.beginTransaction()
            try {
                // Old rows are deleted first, so pages measured at another text size do not linger
                // next to the new ones.
                dbWriter.execSQL("delete from bookPages where bookName = ?", arrayOf<Any>(bookName))
                for (i in bookPages.indices) {
                    val values = ContentValues().apply {
                        put("bookName", bookName)
                        put("startPosition", bookPages[i].startPosition)
                        put("endPosition", bookPages[i].endPosition)
                        put("pageContent", bookPages[i].pageContent)
                    }
                    dbWriter.insert("bookPages", null, values)
                }
                // This local shadows the field only to turn it into 1 or 0 for the SQL text.
                val isPageIndexed = if (isPageIndexed) 1 else 0
                dbWriter.execSQL(
                    "update book set pageIndexTextSize = $pageIndexTextSize, isPageIndexed = $isPageIndexed" +
                            " where bookName = ? ",
                    arrayOf<Any>(bookName)
                )
                dbWriter.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                dbWriter.endTransaction()
                dbWriter.close()
            }
        }
    }

    fun getMaxLineNumberPerPage(textView: TextView): Int {
        Log.d(logTag, "getMaxLineNumberPerPage")
        val testStr = "这段文字用来测量每页可以放置多少行文本。\r\n"
        var testStrFull = testStr
        for (i in 0..99) {
            testStrFull += testStr
        }
        textView.text = testStrFull
        val contentTextHigh =
            textView.height - textView.paddingTop - textView.paddingBottom
        var textBoundHitHigh = 0
        var maxNumberOfLineInAPage = -1
        while (textBoundHitHigh <= contentTextHigh) {
            val rect = Rect()
            textView.getLineBounds(maxNumberOfLineInAPage + 1, rect)
            maxNumberOfLineInAPage++
            textBoundHitHigh = rect.bottom
        }
        return max(0, maxNumberOfLineInAPage - 1)
    }

    /**
     * Replaces keywordsIndex with all of this book's hits ordered by offset. Each hit keeps the
     * matched text as its title, so its length gives the highlight span.
     */
    fun keywordIndexInitialization(dbHelper: DalroLorDatabaseHelper) {
        Log.d(logTag, "keywordIndexInitialization")
        keywordsIndex.clear()
        val readableDatabase: SQLiteDatabase = dbHelper.readableDatabase
        val cursor: Cursor = readableDatabase.rawQuery(
            "select * from keywordIndex where bookName = ? order by keywordIndex",
            arrayOf(bookName)
        )
        if (cursor.moveToNext()) {
            do {
                val keywordTitle =
                    cursor.getString(cursor.getColumnIndexOrThrow("keywordTitle"))
                val keywordIndex =
                    cursor.getInt(cursor.getColumnIndexOrThrow("keywordIndex"))
                val keywordEntity = PositionIndex(keywordTitle, keywordIndex)
                keywordsIndex.add(keywordEntity)
            } while (cursor.moveToNext())
        }
        cursor.close()
        readableDatabase.close()
    }

    /**
     * These three overloads accept each activity type and all funnel into the helper-based version
     * below.
     */
    fun syncKeywords(activity: KeywordGroupManagement) {
        syncKeywords(activity.dbHelper, activity)
    }

    fun syncKeywords(activity: Bookshelf) {
        syncKeywords(activity.dbHelper, activity)
    }

    fun syncKeywords(activity: Reading) {
        syncKeywords(activity.dbHelper, activity)
    }

    /**
     * Brings keywordIndex in line with the keyword groups that apply to this book. Words in the
     * stored keywords but absent from the groups lose their hits, and words newly present are
     * searched in the full text and inserted. Changes run in one transaction together with a
     * recount. keywordsIndex is reloaded at the end even when nothing changed.
     */
    fun syncKeywords(dbHelper: DalroLorDatabaseHelper, activity: Activity) {
        val dbWriter = dbHelper.writableDatabase
        var sqlStringList = mutableListOf<String>()
        var keywordsSource = ""
        var keywordsToCompare: String
        var keywordsUsingList: MutableList<String>
        var keywordsToCompareList: MutableList<String>
        var keywordsToRemoveList: List<String>
        var keywordsToAddList: List<String>

        // get keywordsUsing
        val cursor: Cursor = dbWriter.rawQuery(
            "select keywords from book where bookName = ?", arrayOf(bookName)
        )
        if (cursor.moveToFirst()) {
            keywordsSource = (cursor.getString(cursor.getColumnIndexOrThrow("keywords"))).also {
                keywords = it
            }
        }
        // A stored empty value splits into one empty element, which matches the empty first
        // element of the group list built below, so that element is neither added nor removed.
        keywordsUsingList = keywordsSource.split(" ").toMutableList()
        Log.d(logTag, "syncKeywords,keywordsUsing: $keywordsSource")

        // get keywordsToCompare from database
        keywordsToCompare = ""
        // The union joins groups mapped to this book with global groups, and drops duplicate rows.
        // For a book outside the safe locker, global groups inside it are excluded.
        val cursor1 = dbWriter.rawQuery(
            "select keywords" +
                    " from keywordGroup a, book_keywordGroup_map b" +
                    " where (a.keywordGroupId = b.keywordGroupId and b.bookName = ?)" +
                    " " + if (!inSafeLocker) "union" +
                    " select keywords" +
                    " from keywordGroup a" +
                    " where (a.isGlobal = 1 and a.inSafeLocker = 0)" else "union" +
                    " select keywords" +
                    " from keywordGroup a" +
                    " where (a.isGlobal = 1)", arrayOf(bookName)
        )
        if (cursor1.moveToFirst()) {
            do {
                // Each group's words are appended after a space, so the combined string starts
                // with a space and its split starts with an empty element.
                keywordsToCompare =
                    "$keywordsToCompare ${cursor1.getString(cursor1.getColumnIndexOrThrow("keywords"))}"
            } while (cursor1.moveToNext())
        }
        cursor.close()
        cursor1.close()
        // List minus removes every element found in the other list. Stored " a b" against groups "
        // b c" gives remove [a] and add [c], and the empty elements cancel out.
        keywordsToCompareList = keywordsToCompare.split(" ").toMutableList()
        Log.d(logTag, "syncKeywords,keywordsShouldBe: $keywordsToCompare")


        // calculate keywordsToRemove
        keywordsToRemoveList = keywordsUsingList - keywordsToCompareList

        // delete unused keywords from keywordIndex
        if (keywordsToRemoveList.isNotEmpty()) {
            // Single quotes are doubled so that the name and each word stay inside their SQL
            // string literals.
            sqlStringList.add("delete from keywordIndex where bookName = '${bookName.replace("'", "''")}'" +
                    " and keywordTitle in (${keywordsToRemoveList.joinToString(",") { "'${it.replace("'", "''")}'" }})")
        }
        Log.d(logTag, "syncKeywords,keywordsToRemoveArray: $keywordsToRemoveList")


        // add new unstored keywords into keywordIndex
        keywordsToAddList = keywordsToCompareList - keywordsUsingList
        if (keywordsToAddList.isNotEmpty())
            // Insert statements are only built here; nothing is written until the transaction
            // below runs them.
            sqlStringList.addAll(searchKeyword(keywordsToAddList, activity))
        Log.d(logTag, "syncKeywords,keywordsToAddArray: $keywordsToAddList")


        // refresh keywords
        if (keywordsToRemoveList.isNotEmpty() || keywordsToAddList.isNotEmpty()) {
            // The stored list is replaced by the combined group string, leading space included,
            // only when something changed.
            keywords = keywordsToCompare
        }
        Log.d(logTag, "syncKeywords,keywords: $keywords")

        // commit change
        if (sqlStringList.isNotEmpty()) {
            dbWriter.beginTransaction()
            try {
                for (i in sqlStringList.indices) {
                    dbWriter.execSQL(sqlStringList[i])
                }
                // update keywordCount
                val cursor2: Cursor = dbWriter.rawQuery(
                    "select count(*) as keywordCount from keywordIndex where bookName = ?",
                    arrayOf(bookName)
                )
                // The count runs inside the transaction after the deletes and inserts, so
                // updateKeywordCount and the book row get the new total.
                if (cursor2.moveToFirst())
                    updateKeywordCount(
                        cursor2.getInt(
                            cursor2.getColumnIndexOrThrow(
                                "keywordCount"
                            )
                        )
                    )
                cursor2.close()
                dbWriter.execSQL(
                    "update book set keywords = ?,keywordCount = $keywordCount " +
                            "where bookName = ? ",
                    arrayOf<Any>(keywords, bookName)
                )
                dbWriter.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                dbWriter.endTransaction()
                dbWriter.close()
            }
        }
        // Reloads hits whatever happened above, so the in-memory list matches the table.
        keywordIndexInitialization(dbHelper)
    }

    /**
     * The words are escaped and joined with "|" into one regex, so each matches as plain text.
     * findAll gives non-overlapping hits. An empty list searches nothing.
     */
    fun searchKeyword(keywordsToSearchList: List<String>, activity: Activity) : ArrayList<String> {
        Log.d(logTag, "searchKeyword")
        // Each escaped word is one alternative, and the earliest match at each position wins.
        val keywordsToSearchString: String = keywordsToSearchList.joinToString("|") { Regex.escape(it) }
        val str = readBookFullContent(activity)
        val sqlStringList = ArrayList<String>()
        if (keywordsToSearchString != "") {
            val regex = keywordsToSearchString.toRegex()
            val results = regex.findAll(str)
            for (result in results) {
                val sql =
                    "insert into keywordIndex values ('${bookName.replace("'", "''")}', '${result.value.replace("'", "''")}', ${result.range.first})"
                sqlStringList.add(sql)
            }
        }
        return sqlStringList
    }

    /**
     * Every space-separated word must occur literally somewhere in the text. The location is the
     * earliest first occurrence among them: words first found at 50 and 30 give 30 and a preview
     * from 26 to 130, clipped to the text. If any word is missing, the search stops and the
     * location keeps its initial value.
     */
    fun searchForResultWithAndOption(activity: Activity, searchingString: String): BookSearchResult {
        val fullKeywordList = searchingString.split(" ").toMutableList()
        val str = readBookFullContent(activity)
        val totalKeywordsCount = fullKeywordList.size
        var keywordsCount = 0
        var nilResult = false
        var regexResult: MatchResult?
        var regexResultLocationRecord = 99999999
        // Each word is searched separately from the start of the text, so the words may appear in
        // any order and far apart.
        while (keywordsCount < totalKeywordsCount) {
            val keywordRegex = Regex.fromLiteral(fullKeywordList[keywordsCount])
            regexResult = keywordRegex.find(str)
            if (regexResult == null) {
                nilResult = true
                break
            } else {
                if (regexResult.range.first < regexResultLocationRecord) regexResultLocationRecord =
                    regexResult.range.first
            }
            keywordsCount++
        }

        val contentMax = 100
        val contentMin = 4
        // The preview starts four characters before the hit so the hit keeps a little leading
        // context.
        val resultPreview = if (nilResult) "THERE IS NOTHING FOUND!"
        else str.substring(
            max(0, regexResultLocationRecord - contentMin),
            min(str.length, regexResultLocationRecord + contentMax)
        )

        return BookSearchResult(bookName, regexResultLocationRecord, resultPreview)
    }

    /**
     * One alternation of the escaped words finds the earliest hit of any of them, with the same
     * preview window as the AND search. With no hit, the location is 0 and the preview is the
     * fixed not-found text.
     */
    fun searchForResultWithOrOption(activity: Activity, searchingString: String): BookSearchResult{
        val fullKeywordList = searchingString.split(" ").toMutableList()
        val keywordRegex = fullKeywordList.joinToString("|") { Regex.escape(it) }.toRegex()
        val str = readBookFullContent(activity)
        val regexResult: MatchResult? = keywordRegex.find(str)
        var regexResultLocation = 0
        val contentMax = 100
        val contentMin = 4
        val resultPreview = if (regexResult != null){
            regexResultLocation = regexResult.range.first
            str.substring(
                max(0, regexResultLocation - contentMin),
                min(str.length, regexResultLocation + contentMax)
            )
        } else "THERE IS NOTHING FOUND!"

        return BookSearchResult(bookName, regexResultLocation, resultPreview)
    }

    /**
     * Database rows are renamed before the file. bookName changes only when the file is renamed;
     * otherwise the rows are renamed back, so both keep pointing at the file.
     */
    fun rename(activityBookshelf: Bookshelf, newBookName: String):Boolean {
        Log.d(logTag, "updateBookName")
        var isUpdatedSuccessfully = false

        if (this.commitRename(activityBookshelf, newBookName)) {
            val path = activityBookshelf.filesDir
            val fileExisting = File(path, fileName())
            val fileNew = File(path, "${newBookName}.dalrolor")
            if (fileExisting.exists()) {
                isUpdatedSuccessfully = fileExisting.renameTo(fileNew)
                if (isUpdatedSuccessfully) bookName = newBookName
            }
            // A temporary Book carrying the new name renames the rows back to this book's
            // unchanged bookName.
            if (!isUpdatedSuccessfully) Book(newBookName).commitRename(activityBookshelf, bookName)
        }
        return isUpdatedSuccessfully
    }

    /**
     * Renames the book in all six tables in one transaction. Any exception rolls everything back
     * and returns false.
     */
    private fun commitRename(activityBookshelf: Bookshelf, newBookName: String):Boolean {
        val dbWriter = activityBookshelf.dbHelper.writableDatabase
        dbWriter.beginTransaction()
        try {
            dbWriter.execSQL("update book set bookName = ? where bookName = ?", arrayOf<Any>(newBookName, bookName))
            dbWriter.execSQL("update contents set bookName = ? where bookName = ?", arrayOf<Any>(newBookName, bookName))
            dbWriter.execSQL("update bookPages set bookName = ? where bookName = ?", arrayOf<Any>(newBookName, bookName))
            dbWriter.execSQL("update book_keywordGroup_map set bookName = ? where bookName = ?", arrayOf<Any>(newBookName, bookName))
            dbWriter.execSQL("update keywordIndex set bookName = ? where bookName = ?", arrayOf<Any>(newBookName, bookName))
            dbWriter.execSQL("update bookmark set bookName = ? where bookName = ?", arrayOf<Any>(newBookName, bookName))
            dbWriter.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            dbWriter.endTransaction()
            dbWriter.close()
        }
        return true
    }

    /**
     * Flags the book row and then the in-memory field. syncKeywords reads the field to choose
     * which global groups apply, so the hits change only at the next sync.
     */
    fun moveToSafeLocker(activityBookshelf: Bookshelf) {
        val dbWriter = activityBookshelf.dbHelper.writableDatabase
        dbWriter.execSQL("update book set inSafeLocker = 1 where bookName = ? ", arrayOf<Any>(bookName))
        dbWriter.close()
        inSafeLocker = true
    }

    /**
     * Mirror of moveToSafeLocker: clears the row flag and then the field.
     */
    fun moveOutSafeLocker(activityBookshelf: Bookshelf) {
        val dbWriter = activityBookshelf.dbHelper.writableDatabase
        dbWriter.execSQL("update book set inSafeLocker = 0 where bookName = ? ", arrayOf<Any>(bookName))
        dbWriter.close()
        inSafeLocker = false
    }

    /**
     * Removes this book's rows from all six tables in one transaction, returning false and rolling
     * back on any exception. Only database rows are touched here.
     */
    fun delete(activityBookshelf: Bookshelf): Boolean {
        val dbWriter = activityBookshelf.dbHelper.writableDatabase
        dbWriter.beginTransaction()
        try {
            dbWriter.delete("book", "bookName = ?", arrayOf(bookName))
            dbWriter.delete("contents", "bookName = ?", arrayOf(bookName))
            dbWriter.delete("bookPages", "bookName = ?", arrayOf(bookName))
            dbWriter.delete("book_keywordGroup_map", "bookName = ?", arrayOf(bookName))
            dbWriter.delete("keywordIndex", "bookName = ?", arrayOf(bookName))
            dbWriter.delete("bookmark", "bookName = ?", arrayOf(bookName))
            dbWriter.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            dbWriter.endTransaction()
            dbWriter.close()
        }
        return true
    }

    /**
     * The private file name is derived from bookName, so any rename must move the file as well, as
     * rename does.
     */
    fun fileName(): String {
        Log.d(logTag, "fileName")
        return "${bookName}.dalrolor"
    }

    fun updateWordCount(inputWordCount: Int) {
        Log.d(logTag, "updateWordCount")
        wordCount = inputWordCount
        updateWordCountDisplay()
    }

    /**
     * Up to 9999 the raw count is shown. Up to 99999 it is shown in ten-thousands with one decimal
     * (12345 → "1.2"). Above that, whole ten-thousands are shown (1234567 → "123").
     */
    private fun updateWordCountDisplay() {
        Log.d(logTag, "updateWordCountDisplay")
        when {
            wordCount <= 9999 -> {
                wordCountDisplay = "${wordCount}字"
            }

            wordCount <= 99999 -> {
                // String.format uses the default locale, so the decimal separator follows the
                // device settings.
                val wordCountInTenThousands: String = String.format("%.1f", wordCount.toFloat() / 10000)
                wordCountDisplay = "${wordCountInTenThousands}万字"
            }

            else -> {
                val wordCountInTenThousands: String = String.format("%.0f", wordCount.toFloat() / 10000)
                wordCountDisplay = "${wordCountInTenThousands}万字"
            }
        }
    }

    fun updateKeywordCount(inputKeywordCount: Int) {
        Log.d(logTag, "updateKeywordCount")
        keywordCount = inputKeywordCount
        updateKeywordCountDisplay()
        // The count text is rebuilt before the ratio, because the ratio's display can fall back to
        // that text.
        updateKeywordConcentration()
    }

    private fun updateKeywordCountDisplay() {
        Log.d(logTag, "updateKeywordCountDisplay")
        keywordCountDisplay = "${keywordCount}个关键字"
    }

    private fun updateKeywordConcentration() {
        Log.d(logTag, "updateKeywordConcentration")
        // With 50 hits in 200000 characters the ratio is 0.00025.
        if (wordCount == 0) keywordConcentration = 0.0
        else keywordConcentration = keywordCount.toDouble() / wordCount.toDouble()
        updateKeywordConcentrationDisplay()
    }

    /**
     * At 0.01 or more the ratio is shown as a percentage with one decimal (0.0234 → "2.3"). From
     * 0.0001 it is scaled by 10000 (0.0025 → "25.0"). Below that, the keyword count text is shown
     * instead.
     */
    private fun updateKeywordConcentrationDisplay() {
        Log.d(logTag, "updateKeywordConcentrationDisplay")
        if (keywordConcentration >= 0.01) {
            var keywordConcentrationToDisplay = String.format("%.1f", keywordConcentration * 100)
            keywordConcentrationDisplay = "关键字：$keywordConcentrationToDisplay%"
        } else if (keywordConcentration >= 0.0001) {
            var keywordConcentrationToDisplay = String.format("%.1f", keywordConcentration * 10000)
            keywordConcentrationDisplay = "关键字：$keywordConcentrationToDisplay%%"
        } else {
            keywordConcentrationDisplay = keywordCountDisplay
        }
    }

    fun updateBookTimestamp() {
        bookTimestamp = Instant.now()
    }

    /**
     * Saves the refreshed timestamp and the start of the page last shown; readCurrentPage later
     * reads back that position.
     */
    fun saveBeforeQuit(activity: Reading) {
        val dbWriter = activity.dbHelper.writableDatabase
        updateBookTimestamp()
        dbWriter.execSQL(
            "update book set bookTimestamp = '$bookTimestamp' , progressPosition = $progressPosition where bookName = ?",
            arrayOf<Any>(bookName)
        )
        dbWriter.close()
    }
}

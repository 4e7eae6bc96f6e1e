/*
 * Creates and seeds the app's SQLite database the first time the file is opened. onCreate builds
 * ten tables and one index, then inserts a sample book, a sample keyword group, a link row between
 * them and an install-time row, and finally writes a private text file for the sample book. The
 * timestamp and its check code are fixed when the helper is constructed and go into both the
 * sample book row and the installTime row. Each database handle the helper returns carries one
 * extra reference.
 */
package com.dalrolor.reader

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import java.io.OutputStreamWriter
import java.time.Instant

class DalroLorDatabaseHelper(val context: Context, databaseName: String, version: Int): SQLiteOpenHelper(context, databaseName, null, version) {
    private val logTag = "DalroLorDatabaseHelper"
    /**
     * bookName is the primary key, so inserting a second book with the same name fails with a
     * constraint error instead of adding a row.
     */
    private val createBook = """create table book (
bookName text primary key,
author text,
wordCount integer,
keywords text,
keywordCount integer,
bookTimestamp text,
inSafeLocker integer,
progressPosition integer,
isPageIndexed integer,
pageIndexTextSize real)"""
    private val createContents = """create table contents (
bookName text,
contentsTitle text,
contentsIndex integer)"""
    private val createBookPages = """create table bookPages (
bookName text,
startPosition integer,
endPosition integer,
pageContent text)"""
    /**
     * The index leads with bookName, so SQLite can use it for filters on bookName alone or on
     * bookName plus startPosition.
     */
    private val createBookPagesIndex = "create index bookPagesIndex on bookPages (bookName, startPosition, endPosition)"
    /**
     * AUTOINCREMENT keeps SQLite from reusing a deleted group's id for a new group.
     */
    private val createKeywordGroup = """create table keywordGroup (
keywordGroupId integer primary key autoincrement,
keywordGroupName text,
isGlobal integer,
inSafeLocker integer,
keywords text)"""
    /**
     * There is no key or unique constraint, so the same book and group pair can be stored more
     * than once.
     */
    private val createBookKeywordGroupMap = """create table book_keywordGroup_map (
bookName text,
keywordGroupId integer,
isSync integer)"""
    private val createKeywordIndex = """create table keywordIndex (
bookName text,
keywordTitle text,
keywordIndex integer)"""
    private val createBookmark = """create table bookmark (
bookName text,
bookmarkTitle text,
bookmarkIndex integer)"""
    private val createInstallTime = """create table installTime (
installTime text,
checkCode text)"""
    private val createWxPayOrders = """create table wxPayOrders (
localPayRequestId integer primary key autoincrement,
description text,
outTradeNo text,
timeExpire text,
orderAttach text,
goodsTag text,
amountTotal integer,
prepayId text,
packageValue text,
nonceStr text,
timeStamp text,
respErrCode text,
expirationTime text,
serverConfirmed integer,
checkCode text)"""
    private val createUserFeedback = """create table userFeedback (
submitTime text,
userFeedback text,
reply text)"""
    /**
     * This is evaluated once per helper instance, at construction. It reaches the database only if
     * onCreate runs on this instance, which happens when the database file does not exist yet.
     */
    var initialTimestamp = Instant.now().toString()
    // First 16 characters of a double SHA-256 over the install timestamp
    var initialTimestampCheckCode: String = encryptSha256(encryptSha256(initialTimestamp).take(16)).take(16)
    /**
     * keywordCount is left out, so the sample row stores NULL there.
     */
    private val insertBookExample = "insert into book(bookName,author,wordCount,keywords,bookTimestamp,inSafeLocker,progressPosition,isPageIndexed,pageIndexTextSize) values('示例文件及使用说明','unknown',0,'','" +
            initialTimestamp + "',0,0,0,0) "
    private val insertKeywordGroup = "insert into keywordGroup(keywordGroupName,isGlobal,inSafeLocker,keywords) values('示例词组',0,0,'关键词 下一个 优化 识别 全文搜索')"
    /**
     * This joins on the names inserted by the two statements before it, so it must run after them;
     * run earlier, it would insert zero rows.
     */
    private val insertBookKeywordGroupMap = "insert into book_keywordGroup_map select a.bookName,b.keywordGroupId,0 from book a,keywordGroup b where a.bookName='示例文件及使用说明' and b.keywordGroupName='示例词组'"
    private val insertInstallTime = "insert into installTime values('" + initialTimestamp + "','" + initialTimestampCheckCode + "')"

    /**
     * SQLiteOpenHelper runs this inside a transaction. If any statement or the file write below
     * throws, the whole schema is rolled back and onCreate runs again on the next open.
     */
    override fun onCreate(db: SQLiteDatabase) {
        Log.d(logTag, "here start")
        db.execSQL(createBook)
        db.execSQL(createContents)
        db.execSQL(createBookPages)
        db.execSQL(createBookPagesIndex)
        db.execSQL(createKeywordGroup)
        db.execSQL(createBookKeywordGroupMap)
        db.execSQL(createKeywordIndex)
        db.execSQL(createBookmark)
        db.execSQL(createInstallTime)
        db.execSQL(createWxPayOrders)
        db.execSQL(createUserFeedback)
        db.execSQL(insertBookExample)
        db.execSQL(insertKeywordGroup)
        db.execSQL(insertBookKeywordGroupMap)
        db.execSQL(insertInstallTime)

        Log.d(logTag, "here end")
        // Write the sample book file that matches the example book row
        var bookFile = context.openFileOutput("示例文件及使用说明.dalrolor", Context.MODE_PRIVATE)
        val bwBookFile = OutputStreamWriter(bookFile, Charsets.UTF_8).buffered(DEFAULT_BUFFER_SIZE)
        bwBookFile.write("\t\t\t\t您看到本文件中的标红字体，是因为设置了“关键词”。您可以点击阅读页面下方的“关键词”菜单管理关键词组，以显眼方式显示您关注的内容。关键词组可设置为全局，对所有书本生效，也可以设置为仅对指定的书本生效。点击“下一个”按钮，可以跳到当前页面外的下一个关键词位置。\n\n" +
                                               "\t\t\t\t软件在导入书本时，会自动进行排版优化和目录识别。删除本程序导入的书本，不会删除您的原有文件；同样的，删除原有文件，不会影响您已导入的书本。\n\n" +
                                               "\t\t\t\t您可以点击主页面下方的“搜索”，对所有书本内容进行全文搜索，迅速找到您感兴趣的书本。但是搜索范围不包括书本名称。")
        bwBookFile.flush()
        bwBookFile.close()
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    // Callers close the database after each use, also from network callbacks on other threads. Each
    // handle holds a reference of its own, so one caller's close() no longer closes the database
    // under another caller that is still using it.
    override fun getWritableDatabase(): SQLiteDatabase = super.getWritableDatabase().apply { acquireReference() }

    override fun getReadableDatabase(): SQLiteDatabase = super.getReadableDatabase().apply { acquireReference() }
}

/*
 * Holds a keyword group and persists it to the keywordGroup table, linking it to books through
 * book_keywordGroup_map. Each commit method opens a writable database from the caller's dbHelper
 * and runs its statements in one transaction. On any exception it prints the stack trace and
 * returns false; endTransaction then rolls back, because setTransactionSuccessful was never
 * reached. The database is closed in finally on both paths. commitAdd, commitUpdate and
 * commitDelete use the management screen's current book, while the two search methods work from
 * Search. Update and delete match rows by keywordGroupId, so the group needs an id set by an
 * insert or assigned by the caller.
 */
package com.dalrolor.reader

import android.content.ContentValues
import java.io.Serializable

class KeywordGroup(var keywordGroupName: String) : Serializable {
    /**
     * Stays 0 until an insert stores the new rowid here. db.insert returns -1 when the row cannot
     * be inserted, and that value is stored as well.
     */
    var keywordGroupId = 0
    var keywords: String = ""
    val keywordList = ArrayList<Keyword>()

    var isGlobal = false
    /**
     * Says whether the group is linked to the current book. commitAdd uses it to add a link, and
     * commitUpdate compares it with the checkbox.
     */
    var isThisBook = false
    var inSafeLocker = false

    fun commitAdd(keywordGroupManagement: KeywordGroupManagement): Boolean {
        val db = keywordGroupManagement.dbHelper.writableDatabase
        db.beginTransaction()
        try {
            val values = ContentValues().apply {
                put("keywordGroupName", this@KeywordGroup.keywordGroupName)
                put("isGlobal", if (this@KeywordGroup.isGlobal) 1 else 0)
                put("inSafeLocker", if (this@KeywordGroup.inSafeLocker) 1 else 0)
                put("keywords", this@KeywordGroup.keywords)
            }
            // The id from this insert is reused for the link row below. Both rows belong to the
            // same transaction, so they commit or roll back together.
            this@KeywordGroup.keywordGroupId = db.insert("keywordGroup", null, values).toInt()
            // A link row is written only for groups marked for this book, and it starts with
            // isSync 0.
            if (this@KeywordGroup.isThisBook) {
                val mapValues = ContentValues().apply {
                    put("bookName", keywordGroupManagement.book.bookName)
                    put("keywordGroupId", this@KeywordGroup.keywordGroupId)
                    put("isSync", 0)
                }
                db.insert("book_keywordGroup_map", null, mapValues)
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            // Returning from the catch block still runs finally, so the transaction is ended and
            // the database closed.
            return false
        } finally {
            db.endTransaction()
            db.close()
        }
        return true
    }

    /**
     * Same insert as commitAdd, but no book link is ever created here.
     */
    fun commitAddSearchKeyword(search: Search): Boolean {
        val db = search.dbHelper.writableDatabase
        db.beginTransaction()
        try {
            val values = ContentValues().apply {
                put("keywordGroupName", this@KeywordGroup.keywordGroupName)
                put("isGlobal", if (this@KeywordGroup.isGlobal) 1 else 0)
                put("inSafeLocker", if (this@KeywordGroup.inSafeLocker) 1 else 0)
                put("keywords", this@KeywordGroup.keywords)
            }
            this@KeywordGroup.keywordGroupId = db.insert("keywordGroup", null, values).toInt()
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            db.endTransaction()
            db.close()
        }
        return true
    }

    // Links the book to the temporary search keyword group if it isn't linked yet
    fun commitAddSearchKeywordMap(search: Search, bookName: String): Boolean {
        val db = search.dbHelper.writableDatabase
        db.beginTransaction()
        try {
            // Counts this book's links to any group with the literal name. The subquery matches by
            // name, not by this object's keywordGroupId.
            val cursorCount = db.rawQuery("select count(*) as mapCount from book_keywordGroup_map where bookName=? and keywordGroupId in (select keywordGroupId from keywordGroup where keywordGroupName='临时搜索词组')", arrayOf(bookName))
            // The insert runs only when the count is 0, so repeated taps on the same book add no
            // duplicate link. The insert-select adds one row per group with that name, or none if
            // no such group exists.
            if(cursorCount.moveToFirst() && cursorCount.getInt(cursorCount.getColumnIndexOrThrow("mapCount")) == 0) {
                db.execSQL("insert into book_keywordGroup_map(bookName,keywordGroupId,isSync) select ?,keywordGroupId,0 from keywordGroup where keywordGroupName='临时搜索词组'", arrayOf<Any>(bookName))
            }
            cursorCount.close()

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            db.endTransaction()
            db.close()
        }
        return true
    }

    /**
     * New values come from the form fields in binding, not from this object's properties, and are
     * not copied back to it. If isThisBook is true and the checkbox is cleared, the link is
     * deleted. If it is false and the box is checked, a link is inserted. If they are equal, the
     * map is left alone.
     */
    fun commitUpdate(keywordGroupManagement: KeywordGroupManagement): Boolean {
        val db = keywordGroupManagement.dbHelper.writableDatabase
        db.beginTransaction()
        try {
            val updateValues = ContentValues().apply {
                put("keywordGroupName",keywordGroupManagement.binding.KeywordGroupManagementKeywordGroupNameEdit.text.toString())
                put("isGlobal",if(keywordGroupManagement.binding.KeywordGroupManagementIsGlobal.isChecked) 1 else 0)
                put("inSafeLocker",if(keywordGroupManagement.binding.KeywordGroupManagementInSafeLocker.isChecked) 1 else 0)
                put("keywords",keywordGroupManagement.binding.KeywordGroupManagementKeywords.text.toString())
            }
            db.update("keywordGroup",updateValues,"keywordGroupId = ?",arrayOf(this@KeywordGroup.keywordGroupId.toString()))
            if(this@KeywordGroup.isThisBook != keywordGroupManagement.binding.KeywordGroupManagementIsThisBook.isChecked) {
                if(this@KeywordGroup.isThisBook) {
                    db.delete("book_keywordGroup_map", "bookName = ? and keywordGroupId = ?", arrayOf(keywordGroupManagement.book.bookName,this@KeywordGroup.keywordGroupId.toString()))
                } else {
                    val mapValues = ContentValues().apply {
                        put("bookName",keywordGroupManagement.book.bookName)
                        put("keywordGroupId",this@KeywordGroup.keywordGroupId)
                        put("isSync",0)
                    }
                    db.insert("book_keywordGroup_map",null,mapValues)
                }
            }
            db.setTransactionSuccessful()
        } catch (e:Exception) {
            e.printStackTrace()
            return false
        } finally {
            db.endTransaction()
            db.close()
        }
        return true
    }

    /**
     * Only the current book's link is deleted. Map rows for other book names that point to this
     * group are not touched here.
     */
    fun commitDelete(keywordGroupManagement: KeywordGroupManagement):Boolean {
        val db = keywordGroupManagement.dbHelper.writableDatabase
        db.beginTransaction()
        try {
            db.delete("keywordGroup","keywordGroupId = ?",arrayOf(this@KeywordGroup.keywordGroupId.toString()))
            db.delete("book_keywordGroup_map","bookName = ? and keywordGroupId = ?",arrayOf(keywordGroupManagement.book.bookName,this@KeywordGroup.keywordGroupId.toString()))
            db.setTransactionSuccessful()
        }catch (e:Exception) {
            e.printStackTrace()
            return false
        } finally {
            db.endTransaction()
            db.close()
        }
        return true
    }
}

/*
 * Serves test-made files to the app through a content provider, as a document picker's host would.
 * A test registers a file with uriOf and hands the returned content URI to the app; query and
 * openFile both find the file by the URI's last segment in the shared files map.
 */
package com.dalrolor.reader

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import java.io.File

/** The host's part of the document picker: serves files a test made, with their name and size. */
class TestDocuments : ContentProvider() {
    companion object {
        const val AUTHORITY = "test.documents"
        /**
         * Keyed by file name, so registering two files with one name keeps only the later.
         */
        val files = HashMap<String, File>()
        fun uriOf(file: File): Uri {
            files[file.name] = file
            return Uri.parse("content://$AUTHORITY/${Uri.encode(file.name)}")
        }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val file = files.getValue(uri.lastPathSegment!!)
        val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        return MatrixCursor(columns).apply {
            // Every requested column other than SIZE gets the file name.
            addRow(columns.map { if (it == OpenableColumns.SIZE) file.length() else file.name })
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files.getValue(uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun onCreate() = true
    override fun getType(uri: Uri) = "text/plain"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

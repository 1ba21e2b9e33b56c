/*
 * Answers MediaStore queries in Robolectric tests from one shared in-memory list of rows. query
 * takes the collection name from the Uri, keeps the rows of that collection whose mime type is
 * among the selection arguments, and returns them as a MatrixCursor. Tests clear and fill rows
 * before the app queries. Inserts, updates and deletes change nothing.
 */
package cn.i4.transfer

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore

/**
 * The phone's MediaStore as Robolectric's content resolver reaches it (authority "media"): rows the
 * test fills, answered for the images, video and files collections, filtered by the mime_type
 * arguments the app's queries give.
 */
class PhoneMediaStore : ContentProvider() {
    /**
     * modifiedSeconds is in seconds and is written to both date columns of the cursor.
     */
    data class Row(val collection: String, val path: String, val mimeType: String, val modifiedSeconds: Long)

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        // For a Uri such as external/images/media, segment 1 is "images". A Uri with fewer
        // segments gets the empty name and matches no row the tests add.
        val collection = uri.pathSegments.getOrNull(1) ?: ""
        val cursor = MatrixCursor(
            arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DATE_ADDED)
        )
        // With null args every row of the collection passes. Otherwise a row passes only when its
        // mime type equals one argument exactly, whatever the selection text says. DATE_ADDED
        // repeats the modified time.
        rows.filter { it.collection == collection && (args == null || it.mimeType in args) }
            .forEach { cursor.addRow(arrayOf<Any>(it.path, it.mimeType, it.modifiedSeconds, it.modifiedSeconds)) }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        /**
         * Shared by every provider instance. The copy-on-write list lets query threads iterate
         * while a test appends.
         */
        val rows = java.util.concurrent.CopyOnWriteArrayList<Row>()
    }
}

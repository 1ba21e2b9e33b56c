/*
 * Cursor readers that turn SQL nulls into zero or an empty string, and a query helper that runs a
 * block once per row of a content resolver query made through the app context.
 */
package app.common

import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore.Video
import com.blankj.utilcode.util.Utils

fun Cursor.getIntOrZero(columnName: String): Int {
    // getColumnIndexOrThrow throws IllegalArgumentException when the column is not in the
    // projection.
    val columnIndex = getColumnIndexOrThrow(columnName)
    return when {
        isNull(columnIndex) -> 0
        else -> getInt(columnIndex)
    }
}

fun Cursor.getLongOrZero(columnName: String): Long {
    val columnIndex = getColumnIndexOrThrow(columnName)
    return when {
        isNull(columnIndex) -> 0
        else -> getLong(columnIndex)
    }
}

fun Cursor.getDataPath(): String {
    val columnIndex = getColumnIndexOrThrow(Video.Media.DATA)
    return when {
        isNull(columnIndex) -> ""
        else -> getString(columnIndex) ?: ""
    }
}

suspend fun moveToNextMediaStore(
    uri: Uri,
    projection: Array<String>? = null,
    selection: String? = null,
    selectionArgs: Array<String>? = null,
    sortOrder: String? = null,
    block: suspend Cursor.() -> Unit
) {
    Utils.getApp().contentResolver.query(
        uri,
        projection,
        selection,
        selectionArgs,
        sortOrder
    )?.use {
        while (it.moveToNext()) {
            it.block()
        }
    }
}

/*
 * Streams document entries from the external MediaStore files table as a cold Flow of
 * TransferFileRes, one item per matching row. The requested TransferKind picks both the SQL
 * selection and its MIME argument list. The cursor helper then walks the rows, and each row's path
 * is read from disk for size and modification time. A numeric type code is then taken from the
 * row's MIME type. Nothing is queried until the returned flow is collected.
 */
package app.transfer.download

import android.provider.MediaStore
import app.common.getDataPath
import app.common.moveToNextMediaStore
import app.helper.documentMimeTypes
import app.helper.excelMimeTypes
import app.helper.pdfMimeTypes
import app.helper.pptMimeTypes
import app.helper.textMimeTypes
import app.helper.wordMimeTypes
import app.transfer2.TransferFileRes
import app.transfer2.TransferKind
import kotlinx.coroutines.flow.flow
import java.io.File

class QueryDocumentResCoroutine(private val type: TransferKind) {

    fun run() = flow<TransferFileRes> {
        val baseUri = MediaStore.Files.getContentUri("external")
        // The number of ? placeholders must match the length of the argument list chosen below:
        // two for DOC, XLS, PPT and PDF, and one for TXT and every other kind.
        val selection = when (type) {
            TransferKind.TXT -> {
                "mime_type = ? "
            }

            TransferKind.DOC,
            TransferKind.XLS,
            TransferKind.PPT,
            TransferKind.PDF -> {
                "mime_type = ?  or mime_type = ? "
            }

            else -> {
                "mime_type = ? "
            }
        }
        // Kinds other than the five listed fall back to the text MIME list, which pairs with the
        // single-placeholder fallback above.
        val selectionArgs = when (type) {
            TransferKind.TXT -> {
                textMimeTypes
            }

            TransferKind.DOC -> {
                wordMimeTypes
            }

            TransferKind.XLS -> {
                excelMimeTypes
            }

            TransferKind.PPT -> {
                pptMimeTypes
            }

            TransferKind.PDF -> {
                pdfMimeTypes
            }

            else -> {
                textMimeTypes
            }
        }
        // The block receives the cursor as this, and each call emits one result, so the flow
        // yields rows in the order the helper visits them.
        moveToNextMediaStore(baseUri, selection = selection, selectionArgs = selectionArgs) {
            val cursor = this
            val absolutePath = cursor.getDataPath()
            val documentMimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE))

            val file = File(absolutePath)
            // File.length() and lastModified() return 0 when the path does not exist or cannot be
            // read, so stale MediaStore rows are still emitted, with zero size and time.
            val size = file.length()
            val lastModified = file.lastModified()
            // Map the document MIME type to its numeric file type
            val fileType = when {
                // The checks run in index order and the first match wins. Indices 2–3, 5–6 and 7–8
                // share codes, while index 1 and any unmatched MIME type both give 6.
                documentMimeType == documentMimeTypes[0] -> 3
                documentMimeType == documentMimeTypes[1] -> 6
                documentMimeType == documentMimeTypes[2] -> 1
                documentMimeType == documentMimeTypes[3] -> 1
                documentMimeType == documentMimeTypes[4] -> 4
                documentMimeType == documentMimeTypes[5] -> 2
                documentMimeType == documentMimeTypes[6] -> 2
                documentMimeType == documentMimeTypes[7] -> 5
                documentMimeType == documentMimeTypes[8] -> 5
                else -> 6
            }

            emit(TransferFileRes(
                path = absolutePath,
                size = size,
                modifiedTime = lastModified,
                type = fileType,
            ))
        }
    }

}

/*
 * Supplies transfer actions. Item queries are delegated to QueryDocumentResCoroutine. The toggle
 * flow walks the external image or video MediaStore collection and emits each file's data path
 * with its day formatted as yyyy-MM-dd.
 */
package app.transfer.download

import android.provider.MediaStore
import app.common.formatDate
import app.common.getDataPath
import app.common.getLongOrZero
import app.common.moveToNextMediaStore
import app.transfer.task.ActionFactory
import app.transfer2.TransferKind
import cn.i4.transfer.model.MediaFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class MediaQueryFactory : ActionFactory {

    override fun createItem(kind: TransferKind) = QueryDocumentResCoroutine(kind).run()

    override fun createToggle(useImage: Boolean) : Flow<MediaFile> = flow {
        val uri = if (useImage) MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        moveToNextMediaStore(uri) {
            val path = getDataPath()
            val seconds = run {
                // DATE_MODIFIED is read first; if it is zero or missing, DATE_ADDED is used
                // instead.
                var time = getLongOrZero(MediaStore.MediaColumns.DATE_MODIFIED)
                if (time <= 0L) {
                    time = getLongOrZero(MediaStore.MediaColumns.DATE_ADDED)
                }
                time
            }

            // MediaStore times are in seconds and formatDate takes milliseconds, so 86400 becomes
            // 86400000.
            val milliseconds = seconds * 1000
            val date = formatDate(milliseconds, "yyyy-MM-dd")
            emit(MediaFile(path = path, lastModifier = date))
        }
    }
}

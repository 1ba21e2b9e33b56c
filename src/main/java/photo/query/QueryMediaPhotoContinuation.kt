/*
 * Builds a cold flow over the external images collection in MediaStore: each collection reruns the
 * query and emits one MediaChoose per row, with its path, width and height.
 */
package photo.query

import android.provider.MediaStore
import app.common.getDataPath
import app.common.getIntOrZero
import app.common.moveToNextMediaStore
import cn.i4.photochoose.data.MediaChoose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun queryMediaPhoto(): Flow<MediaChoose> = flow {
    moveToNextMediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
        val cursor = this
        val path = cursor.getDataPath()
        val width = cursor.getIntOrZero("width")
        val height = cursor.getIntOrZero("height")
        emit(MediaChoose(path, width, height))
    }
}

package cn.i4.photochoose.data

import androidx.annotation.Keep

/**
 * <pre>
 *     desc   : Description：相册 Model
 * </pre>
 */
@Keep
data class MediaAlbum(
        val name: String,
        val images: MutableList<MediaChoose>,
        var check:Boolean = false
)

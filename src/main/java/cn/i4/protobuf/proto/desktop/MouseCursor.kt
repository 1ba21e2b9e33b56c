/*
 * Describes a cursor as raw image bytes or a bitmap, with a size, an optional real size and a
 * hotspot; equals and hashCode are overridden so that the byte array compares by content.
 */
package cn.i4.protobuf.proto.desktop

import android.graphics.Bitmap
import androidx.annotation.Keep
import androidx.compose.ui.geometry.Size as ScreenMetrics

@Keep
data class MouseCursor(
    val image: ByteArray? = null,
    val bitmap: Bitmap? = null,
    val size: ScreenMetrics,
    val reality: ScreenMetrics? = null,
    val hotspot: Point? = null,
    val isEmpty: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MouseCursor

        // Arrays compare by reference by default, so identical image bytes would count as
        // different; contentEquals checks element by element, and two null images also count as
        // equal.
        if (image != null) {
            if (other.image == null) return false
            if (!image.contentEquals(other.image)) return false
        } else if (other.image != null) return false
        if (bitmap != other.bitmap) return false
        if (size != other.size) return false
        if (reality != other.reality) return false
        if (hotspot != other.hotspot) return false
        if (isEmpty != other.isEmpty) return false

        return true
    }

    override fun hashCode(): Int {
        // contentHashCode makes images with equal content hash alike, which keeps hashCode
        // consistent with equals; each null field contributes 0.
        var result = image?.contentHashCode() ?: 0
        result = 31 * result + (bitmap?.hashCode() ?: 0)
        result = 31 * result + size.hashCode()
        result = 31 * result + (reality?.hashCode() ?: 0)
        result = 31 * result + (hotspot?.hashCode() ?: 0)
        result = 31 * result + isEmpty.hashCode()
        return result
    }
}

/*
 * Checks sizes before allocating, then copies the bytes straight into an ARGB_8888 bitmap; any
 * exception from creation or copy gives null.
 */
package app.desktop

import android.graphics.Bitmap
import java.nio.ByteBuffer

/** Builds a bitmap from width*height*4 bytes of RGBA pixels; null when the sizes don't fit. */
fun byte2Bitmap(pixels: ByteArray, width: Int, height: Int): Bitmap? {
    // E.g. 2x2 needs 16 bytes: 15 gives null, and extra trailing bytes are ignored.
    if (width <= 0 || height <= 0 || pixels.size < width * height * 4) return null
    return try {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            copyPixelsFromBuffer(ByteBuffer.wrap(pixels, 0, width * height * 4))
        }
    } catch (e: Exception) {
        null
    }
}

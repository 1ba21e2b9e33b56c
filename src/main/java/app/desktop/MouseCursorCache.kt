/*
 * Keeps a bounded cache of decoded cursor shapes and reports the active one through
 * Listeners.onCursorChanged. A packet either carries a new shape, which is appended and becomes
 * active, or sets flag 0x80 to select an already cached entry by position. Flag 0x40 on a new
 * shape resets the cache and sets its limit. The cache is shared state across calls, so the order
 * of packets decides what each index refers to.
 */
package app.desktop

import cn.i4.protobuf.proto.desktop.MouseCursor
import cn.i4.protobuf.proto.desktop.Point
import com.github.luben.zstd.Zstd
import androidx.compose.ui.geometry.Size
import proto.Desktop
import app.remote.packet.Listeners

object MouseCursorCache {
    val cursorCache = ArrayList<MouseCursor>()
    var cacheLimit: Int? = null
    fun updateCursor(client: Desktop.HostToClient) {
        var index = -1
        // If nothing has ever been cached and no shape arrives, an empty 32x32 placeholder cursor
        // is reported. Once the cache holds entries, packets without a shape change nothing.
        if (!client.hasCursorShape() && cursorCache.size == 0) {
            val cursor = MouseCursor(
                size = Size(32f, 32f),
                isEmpty = true
            )
            Listeners.onCursorChanged(cursor)
            return
        } else if (client.hasCursorShape()) {
            val cursorShape = client.cursorShape
            if ((cursorShape.flags and 0x80) != 0) {
                // The low five bits select a cache position from 0 to 31.
                index = cursorShape.flags and 0x1f
            } else {
                if (cursorShape.width <= 0 || cursorShape.height <= 0) return
                val compressedArray = cursorShape.data.toByteArray()
                // The buffer is decompressed to 4 bytes per pixel. A 32x32 cursor needs 4096
                // bytes.
                val cursorBuffer = Zstd.decompress(compressedArray, cursorShape.height * cursorShape.width * 4)
                if (cursorBuffer.isEmpty()) return
                val cursorBitmap = byte2Bitmap(cursorBuffer, cursorShape.width, cursorShape.height) ?: return
                val cursorValue = cursorBuffer
                val cursorSrcSize = Size(cursorShape.width.toFloat(), cursorShape.height.toFloat())
                val cursorHotspot = Point(cursorShape.hotspotX, cursorShape.hotspotY)
                // This is the distance from the hotspot to the bottom-right corner. A cursor 32
                // pixels wide with hotspotX 4 gives 28.
                val cursorRenderOffsetPx = Size((cursorShape.width-cursorShape.hotspotX).toFloat(), (cursorShape.height-cursorShape.hotspotY).toFloat())
                val cursor = MouseCursor(
                    image = cursorValue,
                    bitmap = cursorBitmap,
                    size = cursorSrcSize,
                    hotspot = cursorHotspot,
                    reality = cursorRenderOffsetPx,
                )
                if ((cursorShape.flags and 0x40) != 0) {
                    // The low five bits carry the new limit. A limit below 2 drops this cursor
                    // entirely. An accepted limit clears every earlier entry before this one is
                    // added.
                    val size = cursorShape.flags and 0x1f
                    if (size < 2 || size > 50) {
                        // invalid cursor cache size
                        return
                    }
                    cacheLimit = size
                    cursorCache.clear()
                }
                cursorCache.add(cursor)
                // With no limit set, the cache grows without bound. Only the oldest entry is
                // evicted per add, and every later index shifts down by one. With a limit of 3, a
                // fourth shape pushes out the first, and index 0 then names what was the second.
                cacheLimit?.let {
                    if (cursorCache.size > it) {
                        cursorCache.removeAt(0)
                    }
                }
                index = cursorCache.size-1
            }
            // An index that points past the end of the cache is ignored, and the previous cursor
            // stays active.
            if (index < cursorCache.size) {
                val cursor = cursorCache[index]
                Listeners.onCursorChanged(cursor)
            }

        }
    }
}

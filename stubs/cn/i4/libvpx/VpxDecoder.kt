// Stand-in for cn/i4/libvpx/VpxDecoder.kt of the app, whose natives live in libvpx-android (not
// served). No VP8/VP9 decoding: a frame's data is taken as width (4 bytes, big-endian), height
// (4 bytes), then the Y, U and V planes of an I420 picture, as the remote-PC stand-in sends it.
// Only the members the app calls.
package cn.i4.libvpx

import java.nio.ByteBuffer

object VpxDecoder {
    @Volatile
    private var decoderType = -1

    fun changeDecoderType(decoderType: Int): Boolean {
        destroy()
        return createDecoder(decoderType)
    }

    /** Hands the planes of one frame to the callback; false when the data is not a whole frame. */
    fun decodeVpx(data: ByteArray, yuvCallback: YuvByteCallback): Boolean {
        if (data.size < 8 || decoderType < 0) return false
        val buffer = ByteBuffer.wrap(data)
        val width = buffer.int
        val height = buffer.int
        if (width <= 0 || height <= 0) return false
        val ySize = width * height
        val cSize = ((width + 1) / 2) * ((height + 1) / 2)
        if (buffer.remaining() < ySize + 2 * cSize) return false
        val y = ByteArray(ySize).also { buffer.get(it) }
        val u = ByteArray(cSize).also { buffer.get(it) }
        val v = ByteArray(cSize).also { buffer.get(it) }
        yuvCallback.onCallback(y, u, v, width, height)
        return true
    }

    fun createDecoder(decoderType: Int): Boolean {
        this.decoderType = decoderType
        return true
    }

    fun onDestroy() {
        decoderType = -1
    }

    fun destroy() {
        onDestroy()
    }
}

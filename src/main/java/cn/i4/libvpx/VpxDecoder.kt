/*
 * Wraps the native vpx-android decoder: decodeVpx hands a frame to native code, which returns
 * planes through YuvByteCallback, and a teardown requested mid-decode is deferred by two volatile
 * flags until decode returns.
 */
package cn.i4.libvpx

import android.util.Log

object VpxDecoder {
    init {
        System.loadLibrary("vpx-android")
    }

    @Volatile
    private var isDecoding = false

    @Volatile
    private var isDestroy = false

    /**
     * Waits for any running decode, tears down the existing native decoder, and then creates a
     * new one of the given type.
     */
    @Synchronized
    fun changeDecoderType(decoderType: Int): Boolean {
        destroy()
        return createDecoder(decoderType)
    }

    @Synchronized
    fun decodeVpx(data: ByteArray, yuvCallback: YuvByteCallback): Boolean {
        // Empty input returns false without touching the native decoder.
        if (data.isEmpty()) {
            return false
        }
        isDecoding = true
        var result = false
        try {
            result = decode(data, yuvCallback)
        } catch (ignore: Exception) {
        }
        isDecoding = false
        // A destroy() call made while decode ran only set this flag, so the teardown happens here,
        // after the native call has finished.
        if (isDestroy) {
            Log.d("LogConn-Vpx", "VPX解码结束,手动进行销毁！")
            isDestroy = false
            onDestroy()
        }

        return result
    }

    external fun createDecoder(decoderType: Int): Boolean
    private external fun decode(data: ByteArray, yuvCallback: YuvByteCallback): Boolean

    external fun onDestroy()

    fun destroy() {
        if (this.isDecoding) {
            Log.d("LogConn-Vpx", "VPX当前正在解码中,不进行销毁！")
            isDestroy = true
        } else {
            isDestroy = false
            onDestroy()
        }
    }
}

/*
 * Wraps a native Opus decoder, where createDecoder runs first and decodeSafely turns a slice of
 * encoded bytes into decoded bytes. scheduleDestroy frees the decoder at once, or right after a
 * running decode ends. Both flags change only under the object's lock.
 */
package cn.i4.opus

object OpusOpusUtils {
    // 先创建解码器
    external fun createDecoder(sampleRateInHz: Int, channelCount: Int)
    private external fun decode(byteArray: ByteArray?, length: Int, offset: Int): ByteArray

    @Volatile
    @JvmField
    var isDecoding = false
    @Volatile
    @JvmField
    var destroyPending = false

    /**
     * Passes count then offset, matching the native decode, which declares length before offset.
     */
    fun decodeSafely(data: ByteArray, offset: Int, count: Int): ByteArray? {
        if (data.isEmpty()) return null
        synchronized(this) { isDecoding = true }
        val result = decode(data, count, offset)
        synchronized(this) {
            isDecoding = false

            // 如果需要销毁，在解码结束后立即执行
            if (destroyPending) {
                destroyPending = false
                destroyDecoder()
            }
        }
        return result
    }
    fun scheduleDestroy() {
        synchronized(this) {
            // Deferring here keeps the decoder from being destroyed during a decode that is still
            // running.
            if (isDecoding) {
                destroyPending = true
            } else {
                destroyPending = false
                destroyDecoder()
            }
        }
    }
    private external fun destroyDecoder()
    init {
        System.loadLibrary("opus-android")
    }
}

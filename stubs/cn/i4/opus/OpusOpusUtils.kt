// Stand-in for cn/i4/opus/OpusOpusUtils.kt of the app, whose natives live in libopus-android (not
// served). No Opus decoding: the packet bytes are passed on as 16-bit PCM. Only the members the app
// calls.
package cn.i4.opus

object OpusOpusUtils {
    @Volatile
    private var created = false

    /**
     * Ignores the rate and channel count and only sets the flag that decodeSafely checks.
     */
    fun createDecoder(sampleRateInHz: Int, channelCount: Int) {
        created = true
    }

    fun decodeSafely(data: ByteArray, offset: Int, count: Int): ByteArray? {
        if (data.isEmpty() || !created) return null
        return data.copyOfRange(offset, (offset + count).coerceAtMost(data.size))
    }

    fun scheduleDestroy() {
        created = false
    }
}

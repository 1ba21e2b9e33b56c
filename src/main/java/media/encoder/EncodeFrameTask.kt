/*
 * Copies one frame's y, u and v planes into a free input buffer of the shared encoder's codec. It
 * stamps the buffer with microseconds since that encoder's first frame, queues it, then drains
 * output through the encoder.
 */
package media.encoder

/**
 * Feeds one decoded I420 frame (y, u, v planes) to the recording encoder and moves the encoded
 * output into the muxer. Does nothing while no encoder runs.
 */
class EncodeFrameTask(
    private val y: ByteArray,
    private val u: ByteArray,
    private val v: ByteArray,
    private val width: Int,
    private val height: Int,
) : Runnable {
    override fun run() {
        val encoder = EncoderState.encoder ?: return
        val codec = encoder.codec ?: return
        if (width <= 0 || height <= 0) return
        // Waits up to 10 ms (10,000 µs) for a free input buffer. A negative index means none was
        // freed, and the frame is dropped.
        val index = codec.dequeueInputBuffer(10_000)
        if (index < 0) return
        val buffer = codec.getInputBuffer(index) ?: return
        buffer.clear()
        for (plane in arrayOf(y, u, v)) {
            // The first plane that no longer fits stops the copy, so only the planes copied before
            // it are queued. buffer.position() is the byte count queued.
            if (buffer.remaining() < plane.size) break
            buffer.put(plane)
        }
        val now = System.nanoTime()
        // The first frame sets startTime, so it gets timestamp 0. Dividing the nanoTime difference
        // by 1000 gives microseconds.
        if (encoder.startTime == 0L) encoder.startTime = now
        codec.queueInputBuffer(index, 0, buffer.position(), (now - encoder.startTime) / 1000, 0)
        encoder.drain()
    }
}

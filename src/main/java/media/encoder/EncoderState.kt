package media.encoder

import java.util.concurrent.Executors

object EncoderState {
    /**
     * A single thread keeps encoder tasks in submission order.
     */
    val executor = Executors.newSingleThreadExecutor()

    /**
     * Volatile so a change made on one thread is seen by the executor thread.
     */
    @Volatile
    var running = false
    var encoder: VideoEncoder? = null
    @Volatile
    var isFirstFrame = true
}

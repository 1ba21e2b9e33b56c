/*
 * Holds process-wide audio state: the current player, volatile playing and stop flags, and one
 * executor that serialises PCM writes.
 */
package app.remote.audio

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AudioState {
    @JvmField
    var player: AudioPlayer? = null
    @JvmField
    @Volatile
    var playing: Boolean = false
    @JvmField
    @Volatile
    var stopRequested: Boolean = false
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
}

/*
 * Process-wide video session flags shared by the packet handler, the frame callback, the key
 * exchange and the power commands. The volatile fields make writes from one thread visible to the
 * others.
 */
package app.desktop.state

import app.remote.protocol.MouseAction

object VideoSessionState {
    @Volatile var connected: Boolean = false
    var needsRedraw: Boolean = false
    var paused: Boolean = false
    var frameCount: Int = 0
    @Volatile var encryptEnabled: Boolean = false
    @Volatile var firstFrameSent: Boolean = false
    var decoderMode: MouseAction = MouseAction.Up
    var decoderId: Int = 1
    val supportedEncodings: ArrayList<Int> = arrayListOf(1, 2, 4)
    @Volatile var videoEnabled: Boolean = true
    @Volatile var renderEnabled: Boolean = true
}

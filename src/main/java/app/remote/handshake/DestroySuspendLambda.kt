/*
 * Tears down a remote session. It closes the sender, stops the heartbeat jobs, clears the relay
 * config and marks the session destroyed. It then frees the video decoder, the OpenSSL state and
 * the audio player. Last, it either runs the restart callback at once or waits a second and marks
 * the video session disconnected.
 */
package app.remote.handshake

import android.util.Log
import app.desktop.state.VideoSessionState
import app.remote.audio.AudioState
import app.remote.packet.RelayLog
import cn.i4.libvpx.VpxDecoder
import cn.i4.openssl.OpensslSecurity
import cn.i4.opus.OpusOpusUtils
import kotlinx.coroutines.delay

/**
 * Destroy -> release resources
 *
 * @param isRestart when true, [onSuccess] is invoked right after the resources are released
 * @param onSuccess callback run after the release when restarting
 */
internal suspend fun destroy(
    isRestart: Boolean,
    onSuccess: () -> Unit,
) {
    RelayLog.logSocket("销毁 -> 开始释放资源")
    delay(200)
    RemoteState.sender?.close()
    // The ping loop and the heartbeat watch end with the session.
    RemoteState.resetHeartbeatJobs(true)
    RelayConfig.clear()
    // 是否销毁为True
    RemoteState.destroyed = true
    VpxDecoder.destroy()
    // While a decryption is running, onDestroy is skipped here and only destroyPending is set.
    if (OpensslSecurity.isDecrypting) {
        Log.d("LogConn-OpenSSL","OpenSSL当前正在解密中,不进行销毁！")
        OpensslSecurity.destroyPending = true
    }else {
        OpensslSecurity.destroyPending = false
        OpensslSecurity.onDestroy()
    }
    if (AudioState.player != null) {
        // Release audio track resources
        AudioState.stopRequested = true
        AudioState.playing = false
        OpusOpusUtils.scheduleDestroy()
//        关闭音频
        AudioState.player?.track?.stop()
        AudioState.player?.track?.release()
        // Nulling the player makes the guard above skip the audio release on any later call.
        AudioState.player = null
    }
    RelayLog.logSocket("销毁 -> 结束释放资源")
    if (isRestart) {
        onSuccess.invoke()
    } else {
        delay(1000)
        VideoSessionState.connected = false
    }
}

/*
 * Waits, then warns the user that the connection is closing and writes a tagged log line about the
 * disconnect.
 */
package app.connect.relay

import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.delay
import app.remote.packet.RelayLog
import app.webview.ToastHelper
import app.util.StringResolver
import logging.appendTriple

// Waits 20 seconds, then reports the close-network notice and logs the disconnect.
suspend fun detectNotActionTimeout() {
    delay(20000L)
    // The message is resolved only after the delay, so cancelling the coroutine during the wait
    // skips both the notice and the log.
    val closeNetworkMsg = StringResolver.getString(
        R.string.public_close_network_dis,
        null as Array<Any?>?
    )
    ToastHelper.showToast(closeNetworkMsg)
    LogUtils.e(
        RelayLog.LogTag.ReConnect.appendTriple(
            StringBuilder(),
            ' ',
            "指定时间内未开启断线重连，断开连接"
        )
    )
}

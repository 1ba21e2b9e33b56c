package app.connect.relay

import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.delay
import app.remote.packet.RelayLog
import o0O0oOOO.o000OO0O_2
import resources.StringResolver
import app.logging.AppUtils

// Waits 20 seconds, then reports the close-network notice and logs the disconnect.
suspend fun detectNotActionTimeout() {
    // Only the delay is cancellable here; cancelling within 20 seconds suppresses both the notice
    // and the log.
    delay(20000L)
    val closeNetworkMsg = StringResolver.getString(
        R.string.public_close_network_dis,
        null as Array<Any?>?
    )
    o000OO0O_2.o000O0O(closeNetworkMsg)
    // The log line is the tag, a space, then the fixed message.
    LogUtils.e(
        AppUtils.appendTriple(
            RelayLog.LogTag.ReConnect,
            StringBuilder(),
            ' ',
            "指定时间内未开启断线重连，断开连接"
        )
    )
}

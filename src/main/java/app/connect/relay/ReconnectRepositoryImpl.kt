/*
 * Starts or stops reconnection as the network state toggles. setFilterEnabled(false) closes the
 * sender, resets heartbeat jobs and arms a no-action timeout that logs out. setFilterEnabled(true)
 * does the same teardown only when the current FilterManage reports reconnect complete, then
 * launches a reconnect timeout and a reconnect job that collects a throttled flow. Both paths read
 * and change the shared filterManage, which getFilterManage(true) can replace, and the collectors
 * get this repository so they can reach its callbacks.
 */
package app.connect.relay

import app.helper.createThrottledFlowWithDefaults
import app.helper.postEvent
import app.remote.handshake.RemoteState
import app.state.RemoteControlState
import app.webview.ToastHelper
import cn.i4.control.model.FilterManage
import cn.i4.control.model.JobManage
import com.blankj.utilcode.util.LogUtils
import app.remote.packet.Listeners
import app.remote.packet.RelayLog
import app.remote.packet.RelayLog.LogTag as Log
import java.util.concurrent.TimeUnit
import logging.appendTriple
import remote.listener.ConnectionListener
import remote.listener.FilterController
import remote.listener.SessionListener

class ReconnectRepositoryImpl(
    private val stepCallback: ConnectionListener,
    val reconnectCallback: SessionListener,
    private val socketManager: RemoteControlState
) : FilterController {

    /**
     * Replaced rather than cleared on reset, so a caller still holding the old instance keeps its
     * old flags.
     */
    private var filterManage = FilterManage()
    override fun getFilterManage(reset: Boolean): FilterManage {
        if (reset) {
            filterManage = FilterManage()
        }
        return filterManage
    }

    // Stops accepting reconnect messages, then collects the throttled reconnect status flow
    private suspend fun startReconnect(duration: Int) {
        filterManage.isReceiveReconnect = false
        // The status collector gets this repository, so it shares the current filterManage and
        // callbacks. setFilterEnabled passes a duration of 10 here.
        createThrottledFlowWithDefaults(2L, duration.toLong(), TimeUnit.SECONDS, true)
            .collect(ReconnectStatusCollector(this))
    }

    override fun setFilterEnabled(enabled: Boolean) {
        if (enabled) {
            // A repeated enable does no teardown and launches no jobs while isReConnectComplete is
            // false.
            if (!filterManage.isReConnectComplete) {
                return
            }
            LogUtils.e(Log.ReConnect.appendTriple(StringBuilder(), ' ', "开始断线重连"))
            // The sender is closed before the heartbeat jobs are reset, so no heartbeat can go out
            // on the dropped socket.
            RemoteState.sender?.close()
            RemoteState.resetHeartbeatJobs(true)
            // If this fires, it destroys all JobManage jobs, shows a timeout toast, closes the
            // sender again and posts the logout event.
            JobManage.launchNotActionTimeout {
                LogUtils.e(Log.NotActionTimeout.appendTriple(StringBuilder(), ' ', "32秒没有进入操作"))
                JobManage.onDestroy()
                ToastHelper.showToast(cn.i4.remote.R.string.connect_time_out)
                RemoteState.sender?.close()
                postEvent("LoginOutOfRemoteActivity" to true)
            }
            filterManage.calculateCount()
            stepCallback.showMessage(0, 0, "开始重连", 6)
            // The reconnect timeout and the reconnect job are launched only after this call.
            JobManage.onDestroy()
            Listeners.onEnabledChanged.invoke(true)
            filterManage.connectIncomplete()
            // On expiry, listeners get onTimeout first and then onClose(false).
            JobManage.launchReconnectTimeout {
                LogUtils.e(Log.ReConnectTimeout.appendTriple(StringBuilder(), ' ', "60秒超时钟"))
                RelayLog.logReconnect("拨打超时+++++++++")
                stepCallback.onTimeout()
                stepCallback.onClose(false)
            }
            JobManage.launchReconnect {
                startReconnect(10)
            }
        } else {
            // The disable path has no guard, so every call tears down and re-arms the no-action
            // timeout.
            LogUtils.e(Log.ReConnect.appendTriple(StringBuilder(), ' ', "网络断开，停止心跳并断开socket"))
            RemoteState.sender?.close()
            RemoteState.resetHeartbeatJobs(true)
            JobManage.launchNotActionTimeout {
                LogUtils.e(Log.NotActionTimeout.appendTriple(StringBuilder(), ' ', "32秒没有进入操作"))
                JobManage.onDestroy()
                ToastHelper.showToast(cn.i4.remote.R.string.connect_time_out)
                RemoteState.sender?.close()
                postEvent("LoginOutOfRemoteActivity" to true)
            }
        }
    }

    /**
     * Unlike startReconnect, this leaves isReceiveReconnect unchanged and always uses a fixed
     * duration of 10.
     */
    override fun bindShortcuts(relayMessage: OnRelayCompleteMessage) {
        JobManage.launchReconnect {
            val collector = ReconnectIntervalRelay(relayMessage, this@ReconnectRepositoryImpl)
            createThrottledFlowWithDefaults(2L, 10, TimeUnit.SECONDS, true)
                .collect(collector)
        }
    }
}

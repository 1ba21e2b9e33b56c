/*
 * Records each event of a remote session as a timestamped string in memory and mirrors it to the
 * relay log. Every ConnectionListener callback goes through one private helper. onDestroy writes a
 * final entry and then empties the list, so records only ever holds the current session.
 */
package app.connect.relay

import app.net.api.RemoteApi
import app.remote.packet.RelayLog
import app.state.RemoteControlState
import cn.i4.frame.data.model.VerifyInfo
import cn.i4.frame.data.model.enums.ConnectStateValue
import remote.listener.ConnectionListener

/**
 * The connection record of a remote session: what was verified, the states it went through, the
 * messages shown and the errors, each written to the relay log.
 */
class ConnectionListenerImpl(
    private val remoteSave: RemoteControlState,
    private val api: RemoteApi,
) : ConnectionListener {
    /** The entries of this session, oldest first. */
    val records = ArrayList<String>()

    private fun record(entry: String) {
        // Adding and clearing both lock on the list, so readers should take the same lock. Each
        // stored entry starts with epoch millis and a space.
        synchronized(records) { records.add("${System.currentTimeMillis()} $entry") }
        // The relay log receives the entry without the timestamp.
        RelayLog.logRelay(entry)
    }

    override fun onVerified(info: VerifyInfo) {
        record("[连接记录]连接建立 ${info.operate} ${info.deviceCode}")
    }

    override fun onConnectStateChanged(state: ConnectStateValue, verifyInfo: VerifyInfo) {
        record("[连接记录]连接状态 ${state.state} ${state.remark} (${state.relayLogErrorCode}) ${verifyInfo.deviceCode}")
    }

    override fun onError(errorCode: Int) {
        record("[连接记录]错误码 $errorCode")
    }

    override fun onTimeout() {
        record("[连接记录]重连超时")
    }

    override fun onClose(active: Boolean) {
        record("[连接记录]连接关闭 active=$active")
    }

    override fun showMessage(type: Int, code: Int, info: String, arg: Int) {
        record("[连接记录]消息 type=$type code=$code arg=$arg $info")
    }

    override fun onDestroy() {
        record("[连接记录]会话结束")
        // The end entry has already reached the relay log by this point; in memory it is cleared
        // together with the rest.
        synchronized(records) { records.clear() }
    }
}

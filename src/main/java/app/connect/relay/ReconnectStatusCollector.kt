/*
 * Collects reconnect ticks and turns each into a retry request while no reply has arrived.
 */
package app.connect.relay

import app.remote.packet.RelayLog
import com.blankj.utilcode.util.NetworkUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * On each reconnect tick, asks the computer over MQTT to restart the relay service, until its
 * reply has been received (or the tick flow ends).
 */
internal class ReconnectStatusCollector(
    private val repository: ReconnectRepositoryImpl
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // Skips this tick when a reply has already come or the phone has no network; the next tick
        // checks again.
        if (repository.getFilterManage(false).isReceiveReconnect || !NetworkUtils.isConnected()) {
            return
        }
        // The tick value is logged as the attempt number.
        RelayLog.logReconnect("第${value}次请求重启中继服务")
        repository.reconnectCallback.onRetry()
    }
}

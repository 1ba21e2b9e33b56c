/*
 * Gates timer ticks. Each value is logged with the MQTT client's connection status, then passed to
 * the wrapped collector only when the stored-record and failed-state condition below holds.
 */
package app.repo.impl

import app.relay.ConnectState
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import mqtt.MqttManager

class ConnectStateFilter(
    private val source: FlowCollector<Long>,
    private val repository: MqttConnectManage
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        val connectState = "[Mqtt连接状态]:${MqttManager.client?.isConnected() ?: false}"
        LogUtils.d("Mqtt管理:" + connectState)

        // 仅当状态 1 已记录且连接失败时才向下游发送
        val initStatusKey = 1
        // The lookup runs on the IO dispatcher before the state check. A null result drops the
        // tick.
        if (withContext(Dispatchers.IO) { repository.dataStore.queryByUserId(initStatusKey) } != null
            && repository.connectState == ConnectState.Fail) {
            source.emit(value)
        }
    }
}

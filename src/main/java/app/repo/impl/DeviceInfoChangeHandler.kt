/*
 * Runs as a suspend block: it ignores the scope it receives and copies the given DeviceInfo's last
 * connect time, connection code and remark into the handler's deviceStore.
 */
package app.repo.impl

import cn.i4.frame.data.model.DeviceInfo
import kotlinx.coroutines.CoroutineScope

// MQTT 设备信息变更 → 写入最近连接时间、连接码和备注
class DeviceInfoChangeHandler(
    private val handler: MqttMessageHandler,
    private val info: DeviceInfo) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val connectionCode = info.connectionCode
        val remark = info.remark
        handler.deviceStore.updateRemoteAddress(
            info.lastConnectTime, connectionCode, remark
        )
    }
}

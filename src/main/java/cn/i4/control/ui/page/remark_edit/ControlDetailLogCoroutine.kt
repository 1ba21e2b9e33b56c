/*
 * Logs each device-change packet it is invoked with at debug level, together with the given label
 * or "EditRemark" when that is null.
 */
package cn.i4.control.ui.page.remark_edit

import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import com.blankj.utilcode.util.LogUtils

/** Logs a device-change packet for the device whose remark is being edited. */
class ControlDetailLogCoroutine(private val tag: String?) : suspend (MqttDevicePack) -> Unit {
    override suspend fun invoke(pack: MqttDevicePack) {
        LogUtils.d(tag ?: "EditRemark", pack)
    }
}

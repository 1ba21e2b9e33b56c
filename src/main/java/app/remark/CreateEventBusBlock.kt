/*
 * Runs one MQTT device pack through ConnectionCodeFilterFlow, keyed by the current device's
 * connection code, and applies ControlDetailLogCoroutine to each value that gets through;
 * exceptions are logged and not rethrown.
 */
package app.remark

import cn.i4.control.ui.page.remark_edit.ControlDetailLogCoroutine
import cn.i4.control.ui.page.remark_edit.EditRemarkViewModel
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import com.blankj.utilcode.util.LogUtils
import app.device.filter.ConnectionCodeFilterFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

class CreateEventBusBlock(
    val mqttDevicePack: MqttDevicePack,
    val viewModel: EditRemarkViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // With no device, orEmpty supplies an empty code; collect() with no collector only
            // drives the chain for its onEach side effect.
            ConnectionCodeFilterFlow(flowOf(mqttDevicePack), viewModel.deviceInfo?.connectionCode.orEmpty())
                .onEach(ControlDetailLogCoroutine(null))
                .collect()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: " + e)
        }
    }
}

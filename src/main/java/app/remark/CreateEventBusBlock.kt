package app.remark

import cn.i4.control.ui.page.remark_edit.ControlDetailLogCoroutine
import cn.i4.control.ui.page.remark_edit.EditRemarkViewModel
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import com.blankj.utilcode.util.OooO0OO_2
import flowext.withHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import mqtt.ConnectionCodeFilter
import mqtt.MqttPackOption
import o0O0oOo.o0000O00_2

/**
 * Runs as a coroutine block that collects the filtered pack flow until it completes.
 */
class CreateEventBusBlock(
    val mqttDevicePack: MqttDevicePack,
    val viewModel: EditRemarkViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Compares the pack against the current device's connection code, which may be null
            // when no device is set.
            ConnectionCodeFilter(o0000O00_2(mqttDevicePack), viewModel.deviceInfo?.connectionCode)
                .withHandler(MqttPackOption.DEFAULT, ControlDetailLogCoroutine(null))
                .collect()
        } catch (e: Exception) {
            e.printStackTrace()
            OooO0OO_2.OooO0o0("CoroutineScope block execute fail: " + e)
        }
    }
}

/*
 * Runs one MQTT device pack through a flow pipeline for the detail page. The pack is filtered by
 * the current device's connection code and then by DevicesActionFilter. The result is wrapped by
 * onEachFlow with ApplyDeviceChange and by onEachFlowMerge with DeviceChangePackUpdate. Any
 * exception is printed and logged instead of propagating.
 */
package devicedetail

import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import com.blankj.utilcode.util.LogUtils
import app.device.filter.ConnectionCodeFilterFlow
import app.device.filter.DevicesActionFilter
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import flows.filterFlow
import flows.onEachFlow
import flows.onEachFlowMerge

internal  class DeviceChangeRemoteCoroutine(private val pack: MqttDevicePack, private val viewModel: DevicesDetailViewModel) {

    suspend operator fun invoke(  ) {
        try {
            // 按当前设备的连接码过滤设备包，再依次处理并收集
            val connectionCodeFilterFlow = ConnectionCodeFilterFlow(
                flowOf(pack),
                viewModel.uiState.value.devices?.connectionCode.orEmpty()
            )

            // The block builds a DeviceChangeContinuation for the view model and invokes it with
            // the receiver.
            val deviceChangeContinuationSetter = connectionCodeFilterFlow.filterFlow(DevicesActionFilter) { DeviceChangeContinuation(viewModel)(this) }
            val applyDeviceChangeSetter = onEachFlow(
                ApplyDeviceChange(viewModel), deviceChangeContinuationSetter
            )
            val deviceChangePackUpdateSetter = onEachFlowMerge(
                DeviceChangePackUpdate(viewModel), applyDeviceChangeSetter
            )

            // The flows are cold and built from a single pack, so no stage runs until this
            // collect.
            deviceChangePackUpdateSetter.collect()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }

}

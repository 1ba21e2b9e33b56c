/*
 * Applies one MQTT device packet to a shared, mutable device list and refreshes the search screen.
 * The packet is wrapped in a request body and chained through four flow stages: add, delete,
 * online status, then info change, each built on the one before. The chain is driven by the
 * collect at the end. Each handler changes allDevices in place, pushes it to the view model and
 * reruns the current search so the results reflect the change.
 */
package control.search_device.ui

import cn.i4.control.ui.page.control.search_device.SearchDevicesViewModel
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.collect
import app.device.filter.DevicesActionFilter
import app.device.filter.DevicesZeroActionFilter
import flows.filterFlow
import flows.onEachFlow
import flows.onEachFlowMerge
import mqtt.MqttRequestBody

class DeviceChangeConsume(
    private val viewModel: SearchDevicesViewModel,
    private val mqttDevicePack: MqttDevicePack,
    private val allDevices: MutableList<DeviceInfo>
) {
    suspend fun consume() {
        try {
            // 依次处理：新增设备、删除设备、在线状态、设备信息变更
            val zeroFlow = MqttRequestBody(mqttDevicePack).filterFlow(DevicesZeroActionFilter) {
                // Duplicates are checked against the mutable list this class appends to.
                val devices = allDevices
                // A packet without info compares against null, so an existing device with a null
                // code counts as already present.
                val addDevice = devices.firstOrNull { it.connectionCode == this.info?.connectionCode }
                if (addDevice == null) {
                    val newDevice = this.info
                    newDevice?.let {
                        allDevices.add(it)
                    }
                    // Republishing and searching happen even when info is null and nothing was
                    // added.
                    viewModel.setAllDevices(allDevices)
                    viewModel.search(viewModel.uiState.value.searchContent)

                }

            }
            val deleteFlow = zeroFlow.filterFlow(DevicesActionFilter) {
                // Missing info falls back to the empty code, removing only devices whose code is
                // empty.
                val connCode = this.info?.connectionCode ?: ""

                allDevices.removeAll {
                    it.connectionCode == connCode
                }
                viewModel.setAllDevices(allDevices)
                viewModel.search(viewModel.uiState.value.searchContent)
            }
            val onlineFlow = onEachFlow({
                for (device in allDevices) {
                    if (device.connectionCode == this.info?.connectionCode) {
                        // Every entry with a matching code is updated, not just the first.
                        device.online = this.online
                    }
                }
                viewModel.setAllDevices(allDevices)
                viewModel.search(viewModel.uiState.value.searchContent)
            }, deleteFlow)
            val changeFlow = onEachFlowMerge({
                val info = this.info
                if (info != null) {
                    for (device in allDevices) {
                        if (device.connectionCode == info.connectionCode) {
                            device.remark = info.remark
                            device.lastConnectTime = info.lastConnectTime
                            device.clientSafetyReport = info.clientSafetyReport
                        }
                    }
                }
                viewModel.setAllDevices(allDevices)
                viewModel.search(viewModel.uiState.value.searchContent)
            }, onlineFlow)
            // Collect runs the whole chain and discards its values.
            changeFlow.collect()

        } catch (e: Exception) {
            // A failure in any stage ends the chain and is logged, not rethrown.
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")

        }

    }

}

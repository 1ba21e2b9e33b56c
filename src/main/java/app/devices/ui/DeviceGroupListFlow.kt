/*
 * Wraps a flow of device group lists so that each emitted list is first written into the view
 * model's ui state, together with a page state, and then passed on unchanged to the downstream
 * collector.
 */
package app.devices.ui

import cn.i4.main.ui.page.devices.DevicesViewModel
import cn.i4.main.ui.page.devices.state.DeviceGroupList
import app.ui.state.LoadState
import compose.ComposeHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class DeviceGroupListFlow(
    private val upstream: Flow<List<DeviceGroupList>>,
    private val viewModel: DevicesViewModel
) : Flow<List<DeviceGroupList>> {
    override suspend fun collect(collector: FlowCollector<List<DeviceGroupList>>) {
        // Each collect call wraps the given collector in a new GroupDevicesCollector, so every
        // upstream value goes through the state update before it reaches that collector.
        upstream.collect(GroupDevicesCollector(collector, viewModel))
    }

    private class GroupDevicesCollector(
        private val downstream: FlowCollector<List<DeviceGroupList>>,
        private val viewModel: DevicesViewModel
    ) : FlowCollector<List<DeviceGroupList>> {
        override suspend fun emit(value: List<DeviceGroupList>) {
            val list = value
            val immutableList = ComposeHelper.mutableWidgetOffsetOf(list)
            
            // 判断加载状态
            val isEmpty = viewModel.uiState.value.deviceGroups.isEmpty() && 
                          viewModel.uiState.value.allDevices.isEmpty()
            // Emptiness is read from the current state's deviceGroups and allDevices, not from the
            // emitted list, so an empty emission still gives Success while allDevices holds
            // devices.
            val loadState = if (isEmpty) LoadState.Empty else LoadState.Success
            
            viewModel.uiState.update {
                it.copy(
                    devicesListState = immutableList,
                    pageState = loadState
                )
            }
            // The unwrapped list goes downstream, and only after the state has been updated.
            downstream.emit(list)
        }
    }
}

/*
 * Keeps the device-search screen state in a state flow and filters the full device list against a
 * query. Device-change events observed on the lifecycle owner are applied to a list built from the
 * current devices on an IO coroutine. That list is then sorted and stored as the new full list.
 * Search reads whichever full list is stored when it runs, so stored matches are not recomputed
 * when devices change.
 */
package cn.i4.control.ui.page.control.search_device

import app.common.copyToArrayList

import helper.observeLiveEvent

import app.sms.verify.LifecycleViewModel

import androidx.compose.runtime.mutableStateOf

import androidx.lifecycle.LifecycleOwner

import androidx.lifecycle.viewModelScope

import state.toListState

import cn.i4.frame.data.model.DeviceInfo

import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import app.comparators.OnlineComparator
import app.comparators.RemarkNameComparator
import control.search_device.ui.DeviceChangeConsume

class SearchDevicesViewModel : LifecycleViewModel() {
    val mutableUiState = MutableStateFlow(SearchDevicesUiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * A device matches, ignoring case, if its name, remark or connection code contains the query;
     * a query of "ab" keeps a device whose remark is "Lab PC".
     */
    fun search(value: String) {
        mutableUiState.update { it.copy(searchContent = value) }
        val temp = arrayListOf<DeviceInfo>()
        uiState.value.allDevices.forEach {
            val containsName = it.deviceName.contains(value, true)
            val containsRemark = it.remark.contains(value, true)
            val containsCode = it.connectionCode.contains(value, true)
            if (containsName || containsRemark || containsCode) {
                temp.add(it)
            }
        }
        mutableUiState.update {
            it.copy(
                searchState = temp.toListState(),
                searchDevices = mutableStateOf(temp.toList())
            )
        }
    }


    override fun onOwnerInjected(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.observeLiveEvent<MqttDevicePack>(
            "MqttDeviceChange",
            lifecycleOwner,
            false
        ) {
            // The consumer edits this list, and setAllDevices then stores the result as the new
            // full device list.
            @Suppress("UNCHECKED_CAST")
            val devices = copyToArrayList(uiState.value.allDevices) as ArrayList<DeviceInfo>
            viewModelScope.launch(Dispatchers.IO) {
                DeviceChangeConsume(this@SearchDevicesViewModel, it, devices).consume()
                setAllDevices(devices)
            }
        }
    }

    /**
     * The cast needs a mutable list at run time. Ordering uses OnlineComparator first, and
     * RemarkNameComparator breaks its ties.
     */
    fun setAllDevices(allDevices: List<DeviceInfo>) {
        mutableUiState.update {
            // Orders the device list in place before storing it
            (allDevices as MutableList<DeviceInfo>).sortWith(OnlineComparator().then(Comparator(RemarkNameComparator)))
            it.copy(allDevices = allDevices)
        }
    }
}

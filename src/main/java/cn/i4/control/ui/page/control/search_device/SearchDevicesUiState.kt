/*
 * Holds the device-search screen state: the load status, the query text, the full device list, and
 * the matching devices kept in Compose mutable state.
 */
package cn.i4.control.ui.page.control.search_device

import androidx.annotation.Keep

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import app.ui.state.LoadState

import cn.i4.frame.data.model.DeviceInfo

@Keep
data class SearchDevicesUiState(
    val searchState: LoadState = LoadState.Success,
    val searchContent: String = "",
    val allDevices: List<DeviceInfo> = arrayListOf(),
    val searchDevices: MutableState<List<DeviceInfo>> = mutableStateOf(arrayListOf())
)

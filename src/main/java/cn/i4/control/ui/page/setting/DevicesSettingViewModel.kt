/*
 * Keeps the device settings screen state in one StateFlow and turns user actions into background
 * work. setDevice fills the state from the route's device and from the device list cache. Switch
 * and delete requests run continuations on IO that receive this view model, and updateSwitchState
 * and deviceDeleted then change the state or navigate.
 */
package cn.i4.control.ui.page.setting

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import app.control.device.DeviceChangeFlowCoroutine
import app.helper.observeEvent
import app.control.device.DeleteDeviceContinuation
import app.control.device.UpdateSwitchContinuation
import cn.i4.frame.data.model.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import remote.listener.DeviceRepository
import app.sms.verify.LifecycleViewModel
import app.state.DeviceList
import app.functions.popBackStack
import app.functions.routeToId
import app.state.NavControllerProvider
import app.webview.ToastHelper
import cn.i4.remote.R

class DevicesSettingViewModel(
    val deviceRepository: DeviceRepository
) : LifecycleViewModel() {

    /**
     * Only this class writes the state; the screen reads the read-only uiState view of it.
     */
    private val mutableUiState = MutableStateFlow(DevicesSettingUiState())
    val uiState: StateFlow<DevicesSettingUiState> = mutableUiState.asStateFlow()

    override fun onOwnerInjected(owner: LifecycleOwner) {
        // The remark is written into the shown DeviceInfo in place, so uiState emits nothing new
        // for it; nothing happens when no device is set.
        owner.observeEvent<String>("finish_remark", false) { remark ->
            this.uiState.value.device?.remark = remark
        }
        owner.observeEvent<MqttDevicePack>(
            "MqttDeviceChange", false, ) {
            // Each change event starts its own IO coroutine in viewModelScope, which is cancelled
            // when the view model is cleared.
            viewModelScope.launch(Dispatchers.IO) { DeviceChangeFlowCoroutine(it, this@DevicesSettingViewModel)() }
        }
    }
    fun setAskDialog(value: Boolean) {
        mutableUiState.update { it.copy(askDialog = value) }
    }

    /** Shows [device], the route's argument. */
    fun setDevice(device: DeviceInfo?) {
        // online is true only for online == 1: a null device, or online 0 or 2, shows offline.
        mutableUiState.update { it.copy(device = device, online = device?.online == 1) }
        // the notice switch as the device's settings hold it (the device list's cache)
        mutableUiState.update { it.copy(switchState = cached(device?.connectionCode)?.settings?.onlineOfflineNotice == 1) }
    }

    /**
     * The first cached entry whose connection code matches, or null, which leaves the switch off.
     */
    private fun cached(connectionCode: String?) = DeviceList.devices.firstOrNull { it.info.connectionCode == connectionCode }

    fun updateUiState(function: DevicesSettingUiState.() -> DevicesSettingUiState) {
        mutableUiState.update(function)
    }

    /** The server accepted the online/offline notice switch of [connectionCode]. */
    fun updateSwitchState(connectionCode: String, status: String) {
        hideLoading()
        mutableUiState.update {
            // The switch flips only if the screen still shows that device; a reply for another
            // device leaves the state as it was.
            if (it.device?.connectionCode == connectionCode) it.copy(switchState = !it.switchState) else it
        }
        // The cache gets the switch value read after the update, e.g. off turning on stores 1.
        cached(connectionCode)?.settings?.onlineOfflineNotice = if (uiState.value.switchState) 1 else 0
    }

    /** Asks the server to flip the online/offline notice of the device. */
    fun changeSwitch() {
        viewModelScope.launch(Dispatchers.IO) { UpdateSwitchContinuation(this@DevicesSettingViewModel).run(this) }
    }

    /** The server unbound the device: back to the device list, which loads again. */
    fun deviceDeleted() {
        hideLoading()
        ToastHelper.showToast(R.string.public_delete_success)
        // Goes back to the Main_Home destination with notify_devices = true; without a main
        // activity no navigation happens.
        NavControllerProvider.findMainActivity()?.popBackStack(routeToId("Main_Home"), "notify_devices" to true, false)
    }

    /** Removes the device from the account. */
    fun deleteDevice() {
        viewModelScope.launch(Dispatchers.IO) { DeleteDeviceContinuation(this@DevicesSettingViewModel).run(this) }
    }
}

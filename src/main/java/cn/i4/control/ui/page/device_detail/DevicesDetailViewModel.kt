/*
 * Holds one device's detail-page state and starts its background work. Owner events (device
 * changes, a finished connect) and the request, refresh and boot calls each launch a helper on the
 * IO dispatcher. Each helper receives this view model, with its public repositories, DAOs and
 * state, and writes results back through updateState.
 */
package cn.i4.control.ui.page.device_detail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.dao.DeviceDao
import app.dao.LoginInfoDao
import app.helper.observeEvent
import app.repo.RelayChannel
import app.sms.verify.LifecycleViewModel
import app.ui.state.LoadState
import cn.i4.control.ui.page.device_detail.uistate.DevicesDetailUiState
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import devicedetail.DeviceChangeRemoteCoroutine
import devicedetail.DeviceInfoCollector
import devicedetail.NotifyConnectCompleteContinuation
import devicedetail.PullRefreshContinuation
import devicedetail.RemoteBootCoroutine
import devicedetail.RequestDeviceInfoSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import remote.listener.DeviceRepository
import remote.listener.ResultIgnorer
import remote.listener.SessionListener

/**
 * Route Control_Detail: one device's page (control, reboot, shutdown, lock, version, safety
 * report, remote boot).
 *
 * @property publishRepository MQTT messages to the device's clients (one-key update, lock, boot)
 * @property relayChannel relay request that asks the PC for its main program's state
 */
class DevicesDetailViewModel(
    val deviceRepository: DeviceRepository,
    val publishRepository: SessionListener,
    val deviceInfoDao: DeviceDao,
    val loginInfoDao: LoginInfoDao,
    val relayChannel: RelayChannel,
) : LifecycleViewModel() {

    /**
     * Backing flow; all writes go through update, so IO coroutines running at the same time do not
     * overwrite each other's changes.
     */
    val _uiState = MutableStateFlow(DevicesDetailUiState())
    val uiState: StateFlow<DevicesDetailUiState> = _uiState.asStateFlow()

    /** The user's device list, passed in by the route; remote boot asks its online clients. */
    var deviceList: List<DeviceInfo>? = null

    override fun onOwnerInjected(owner: LifecycleOwner) {
        // Each device-change pack is handled in its own IO coroutine, so several can run at once.
        owner.observeEvent<MqttDevicePack>("MqttDeviceChange", false) { pack ->
            viewModelScope.launch(Dispatchers.IO) { DeviceChangeRemoteCoroutine(pack, this@DevicesDetailViewModel)() }
        }
        // a session started from this page connected: the device is saved as a recent one and the server told
        owner.observeEvent<Boolean>("finish_lately", false) {
            // Ignored while no device is loaded into the state.
            uiState.value.devices?.let { device ->
                viewModelScope.launch(Dispatchers.IO) { NotifyConnectCompleteContinuation(this@DevicesDetailViewModel, device)() }
            }
        }
    }

    fun updateState(function: (DevicesDetailUiState) -> DevicesDetailUiState) {
        // update may rerun the function under contention, so the function must not have side
        // effects.
        _uiState.update(function)
    }

    /**
     * Requests the device's info from the server and puts it into the state; a pull-to-refresh
     * keeps the page showing while it loads.
     */
    suspend fun notifyDeviceInfo(deviceCode: String, isRefresh: Boolean) {
        // A first load shows Loading; a refresh keeps the current page until the collector updates
        // it.
        if (!isRefresh) {
            _uiState.update { it.copy(pageState = LoadState.Loading) }
        }
        // Suspends for as long as the subscription flow emits; each value goes to
        // DeviceInfoCollector.
        deviceRepository.subscribeDevice(deviceCode, ResultIgnorer).collect(DeviceInfoCollector(this))
    }

    fun requestDeviceInfo(deviceCode: String) {
        viewModelScope.launch(Dispatchers.IO) { RequestDeviceInfoSuspend(this@DevicesDetailViewModel, deviceCode) }
    }

    fun refreshDeviceInfo(deviceCode: String) {
        // Pull-to-refresh path; it returns at once and the work runs on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) { PullRefreshContinuation(this@DevicesDetailViewModel, deviceCode)() }
    }

    /** Sends the boot command to the device's online clients and a Wake-on-LAN packet. */
    fun clickRemoteBoot() {
        // Returns immediately; RemoteBootCoroutine does the work on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) { RemoteBootCoroutine(this@DevicesDetailViewModel)() }
    }
}

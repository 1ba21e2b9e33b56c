package cn.i4.main.ui.page.devices

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.sms.verify.BaseViewModel
import cache.DeviceCache
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.model.Device
import cn.i4.frame.data.model.DeviceGroup
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import cn.i4.main.ui.page.devices.state.DevicesUiState
import com.blankj.utilcode.util.LogUtils
import database.LoginInfoDao
import devicedata.DevicesRepository
import global.AppGlobal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import o0O0oOOO.o000OO0O_2
import order.SortType
import page.PageState
import page.PageStates
import page.VersionState
import repository.DeviceGroupManageRepository
import repository.VersionRepository
import res.ResHelper
import sort.DeviceSorter
import toast.ToastHolder

/**
 * 设备页ViewModel
 */
class DevicesViewModel(
    private val loginInfoDao: LoginInfoDao,
    private val versionRepository: VersionRepository,
    private val devicesRepository: DevicesRepository,
    private val deviceGroupManageRepository: DeviceGroupManageRepository,
    ) : BaseViewModel() {

    private val _uiState = MutableStateFlow(DevicesUiState())
    val uiState: StateFlow<DevicesUiState> = _uiState.asStateFlow()

    init {
        updateLoginState(true)
    }

    override fun onOwnerInjected(owner: LifecycleOwner) {
        // 设备通知事件
        AppGlobal.observeEvent(owner, "notify_devices", true) { keepKeyword: Boolean ->
            if (!keepKeyword) {
                // An empty keyword matches every device, so this clears the search filter.
                filterDevices("")
            }
            updateLoginState(true)
        }

        // Mqtt设备属性变更事件
        AppGlobal.observeEvent(owner, "MqttDeviceChange", true) { _: MqttDevicePack ->
            viewModelScope.launch(Dispatchers.IO) {
                notifyAllDevices().collect()
            }
        }

        // Mqtt设备组属性变更事件
        AppGlobal.observeEvent(owner, "MqttDeviceGroupChange", true) { _: Boolean ->
            viewModelScope.launch(Dispatchers.IO) {
                notifyAllDevices().collect()
            }
        }

        // 网络状态改变事件
        AppGlobal.observeEvent(owner, "NetworkChange", false) { connected: Boolean ->
            if (connected) {
                viewModelScope.launch(Dispatchers.IO) {
                    // Reconnecting reloads devices without the version check, since false skips
                    // that step.
                    loadDevices(false)
                }
            }
        }
    }

    // 获取全部设备并更新设备列表
    suspend fun notifyAllDevices(): Flow<List<Device>> =
        devicesRepository.fetchDevices().map { value ->
            val list = value ?: ArrayList()
            // 缓存全部设备
            DeviceCache.devices = list
            // Each Device maps to exactly one DeviceInfo, so the list keeps the device count and
            // order before sorting. It is copied into an ArrayList because updateDeviceList takes
            // that type.
            val deviceInfoList = ArrayList(list.flatMap { device -> listOf(o000OO0O_2.o0000OO(device)) })
            // The sort type and direction from DeviceSorter are reapplied, so a refresh keeps the
            // order the user picked.
            updateDeviceList(deviceInfoList, DeviceSorter.getSortType(), DeviceSorter.isAsc())
            list
        }

    /**
     * 设置ui状态值
     */
    fun updateUiState(function: (DevicesUiState) -> DevicesUiState) {
        _uiState.update { function(it) }
    }

    private fun updateVersionState(versionState: VersionState) {
        _uiState.update { it.copy(versionState = versionState) }
    }

    /**
     * 查询登录状态，已登录时加载设备数据
     */
    fun updateLoginState(isLoading: Boolean) {
        // Loading is shown before the query runs. An exception in the query or the loading steps
        // switches it to Error.
        _uiState.update { it.copy(loading = PageState.Loading) }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Only the login record with id 1 is looked up; a missing record means logged out.
                val table: LoginInfoTable? = loginInfoDao.query(1)
                _uiState.update { it.copy(loginState = table != null) }
                if (table != null) {
                    loadDevices(isLoading)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("CoroutineScope block execute fail: $e")
                _uiState.update { it.copy(loading = PageState.Error) }
            }
        }
    }

    /**
     * 加载设备数据
     * 每一步只有在上一步有结果时才继续，否则得到空的Flow
     */
    private suspend fun loadDevices(isLoading: Boolean) {
        // Devices are never fetched while logged out; loginState is set by updateLoginState before
        // it calls this method.
        if (!_uiState.value.loginState) {
            return
        }
        // When offline, a long toast is shown and no step runs, so loading keeps its previous
        // value.
        if (AppGlobal.isOffline) {
            ToastHolder.toast.setDurationIsLong(true)
                .show(ResHelper.getString(cn.i4.remote.R.string.public_network_connection_error, null))
            return
        }

        // 获取设备列表
        val devicesFlow: Flow<List<Device>> = if (isLoading) {
            // Stays null if the version flow emits nothing; in that case the device list is not
            // fetched and every later step gets an empty flow.
            var checked: Boolean? = null
            o000OO0O_2.Oooooo(this) { versionState: VersionState -> updateVersionState(versionState) }
                .onStart { _uiState.update { it.copy(loading = PageState.Loading) } }
                .collect { checked = it }
            if (checked != null) notifyAllDevices() else flowOf()
        } else {
            notifyAllDevices()
        }
        var devices: List<Device>? = null
        devicesFlow.collect { devices = it }

        // 获取最近设备
        val loadedDevices = devices
        val latelyFlow: Flow<MutableList<DeviceInfo>> =
            if (loadedDevices != null) devicesRepository.fetchLatelyDevices(loadedDevices) else flowOf()
        var latelyDevices: MutableList<DeviceInfo>? = null
        latelyFlow.collect { latelyDevices = it }

        // 获取设备分组
        val loadedLately = latelyDevices
        val groupsFlow: Flow<List<DeviceGroup>> = if (loadedLately != null) {
            // Recent devices are sorted by name in place before being stored, so the UI receives
            // the list already ordered.
            loadedLately.sortBy { it.deviceName }
            _uiState.update { it.copy(latelyDevices = loadedLately) }
            deviceGroupManageRepository.fetchDeviceGroups()
        } else {
            flowOf()
        }
        var groupsUpdated = false
        // The groups are stored first and the merge runs only after at least one emission, because
        // mergeDeviceGroups reads deviceGroups back from the ui state.
        groupsFlow.map { groups -> _uiState.update { it.copy(deviceGroups = groups) } }
            .collect { groupsUpdated = true }

        // 合并设备到分组
        val mergedFlow: Flow<Unit> = if (groupsUpdated) mergeDeviceGroups() else flowOf()
        // Success is set only when the merge emits. If any earlier step yields nothing, loading
        // stays at the Loading value set by the caller.
        mergedFlow.collect { _uiState.update { it.copy(loading = PageState.Success) } }
    }

    private suspend fun mergeDeviceGroups(): Flow<Unit> =
        devicesRepository.mergeDeviceGroups(
            _uiState.value.allDevices,
            _uiState.value.latelyDevices,
            _uiState.value.deviceGroups
        ).map { groups -> _uiState.update { it.copy(deviceGroups = groups) } }

    /**
     * 更新设备信息列表
     */
    fun updateDeviceList(list: ArrayList<DeviceInfo>,
                         sortType: SortType,
                         isAsc: Boolean) {
        _uiState.update {
            // The sort mutates the caller's list in place inside the update block; update may run
            // this lambda again on contention, which only re-sorts the same list.
            DeviceSorter.sort(list, sortType, isAsc)
            it.copy(allDevices = list, sortType = sortType, isAsc = isAsc)
        }
    }

    /**
     * 过滤设备信息
     * @param value 设备名或备注名
     */
    fun filterDevices(value: String) {
        _uiState.update { it.copy(keyword = value) }
        // Filtering reads allDevices as it is now. Devices loaded later are not filtered until
        // this is called again.
        val filteredDevices = uiState.value.allDevices.filter { device ->
            device.deviceName.contains(value, true) || device.remark.contains(value, true)
        }
        _uiState.update {
            it.copy(searchState = PageStates.fromList(filteredDevices), filtered = filteredDevices.toMutableList())
        }
    }
}

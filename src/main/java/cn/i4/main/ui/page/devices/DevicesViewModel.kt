/*
 * Keeps the device page's state in one MutableStateFlow and fills it from the login table, the
 * device source, the version repository and the group repository. Construction calls
 * updateLoginState. It marks the page Loading, reads the login row and, when the row exists, runs
 * loadDevices. That method is a chain of steps in which each step runs only after the one before
 * it emitted, and it ends with the merged groups and Success. Observers added in onOwnerInjected
 * re-run parts of this chain on device notices, MQTT changes and reconnects. Sorting, searching
 * and dialog actions rewrite the same state through updateUiState.
 */
package cn.i4.main.ui.page.devices

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.comparators.DeviceSortType
import app.helper.observeEvent
import app.repo.DeviceGroupApi
import app.repo.VersionApi
import app.devices.source.DevicesSource
import app.sms.verify.LifecycleViewModel
import app.ui.state.LoadState
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.model.Device
import cn.i4.frame.data.model.DeviceGroup
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.network.mqtt.data.packet.MqttDevicePack
import cn.i4.main.ui.page.devices.state.DeviceGroupList
import cn.i4.main.ui.page.devices.state.DevicesUiState
import app.devices.ui.ClearDevicesUiState
import app.devices.ui.addGroupClickAction
import app.devices.ui.PullRefreshLambda
import app.devices.ui.SortConfirmClickLambda
import app.devices.ui.UpdateDevicesSortWay
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import app.dao.LoginInfoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.state.DeviceList
import sort.DeviceSorter

/**
 * 设备页ViewModel
 */
class DevicesViewModel(
    private val loginInfoDao: LoginInfoDao,
    internal val versionRepository: VersionApi,
    private val devicesRepository: DevicesSource,
    internal val deviceGroupManageRepository: DeviceGroupApi,
    ) : LifecycleViewModel() {

    /**
     * The same flow is exposed mutable here, read-only below, and under the private alias _uiState
     * that the methods use.
     */
    val uiState = MutableStateFlow(DevicesUiState())
    val readonlyUiState: StateFlow<DevicesUiState> = uiState.asStateFlow()
    private val _uiState get() = uiState

    init {
        // Runs during construction, so loading starts before any owner is injected and before the
        // observers exist.
        updateLoginState(true)
    }

    override fun onOwnerInjected(owner: LifecycleOwner) {
        // 设备通知事件
        observeEvent(owner, "notify_devices", true) { keepKeyword: Boolean ->
            if (!keepKeyword) {
                // An empty keyword matches every name, so the search results reset to a copy of
                // the current allDevices, or Empty if there are none.
                filterDevices("")
            }
            updateLoginState(true)
        }

        // Mqtt设备属性变更事件
        observeEvent(owner, "MqttDeviceChange", true) { _: MqttDevicePack ->
            viewModelScope.launch(Dispatchers.IO) {
                // Collecting the flow is what runs its map side effects. The result is discarded,
                // and the merge is called only afterwards so that it reads the fresh allDevices.
                notifyAllDevices().collect()
                // the grouped list the screen draws is built from allDevices
                mergeDeviceGroups().collect()
            }
        }

        // Mqtt设备组属性变更事件
        observeEvent(owner, "MqttDeviceGroupChange", true) { _: Boolean ->
            viewModelScope.launch(Dispatchers.IO) {
                // Same order as the device change: refresh allDevices first, then regroup.
                notifyAllDevices().collect()
                mergeDeviceGroups().collect()
            }
        }

        // 网络状态改变事件
        observeEvent(owner, "NetworkChange", false) { connected: Boolean ->
            if (connected) {
                viewModelScope.launch(Dispatchers.IO) {
                    // Passing false skips the version check and the Loading state. The call
                    // returns at once while no login row has been seen.
                    loadDevices(false)
                }
            }
        }
    }

    // 获取全部设备并更新设备列表
    suspend fun notifyAllDevices(): Flow<List<Device>> =
        devicesRepository.notifyDevices().map { value ->
            val list = value ?: ArrayList()
            // 缓存全部设备
            DeviceList.devices = list.toMutableList()
            // Each Device contributes its info. The sort type and order come from DeviceSorter's
            // stored settings.
            val deviceInfoList = ArrayList(list.flatMap { device -> listOf(device.info) })
            updateDeviceList(deviceInfoList, DeviceSorter.getSortType(), DeviceSorter.isAsc())
            list
        }

    /** Pull-to-refresh: reloads the devices without the version check. */
    fun pullRefresh() {
        viewModelScope.launch(Dispatchers.IO, block = PullRefreshLambda(this))
    }

    /**
     * 设置ui状态值
     */
    fun updateUiState(function: DevicesUiState.() -> DevicesUiState) {
        // MutableStateFlow.update may run the function more than once under contention, so the
        // function should only derive a new state.
        _uiState.update { function(it) }
    }

    /** The sort dialog's choice, applied to the list only on confirm. */
    fun sortWayChange(mode: DeviceSortType, order: Boolean) = updateUiState(UpdateDevicesSortWay(mode, order))

    /** Creates a group named as typed in the add-group dialog, then reloads the devices. */
    fun addGroupConfirmClick() {
        viewModelScope.launch(Dispatchers.IO) { addGroupClickAction() }
    }

    /** Sorts the devices the way the sort dialog shows, regroups them and stores the sort way. */
    fun sortConfirmClick() {
        // The state is changed on the caller's thread before the IO work is launched.
        updateUiState(ClearDevicesUiState)
        viewModelScope.launch(Dispatchers.IO, block = SortConfirmClickLambda(this))
    }

    /**
     * 查询登录状态，已登录时加载设备数据
     */
    fun updateLoginState(isLoading: Boolean) {
        // Set before launching, so the screen shows loading at once. If no login row is found,
        // loginState becomes false and pageState stays Loading.
        _uiState.update { it.copy(pageState = LoadState.Loading) }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val table: LoginInfoTable? = loginInfoDao.queryByUserId(1)
                _uiState.update { it.copy(loginState = table != null) }
                if (table != null) {
                    loadDevices(isLoading)
                }
            } catch (e: Exception) {
                // Any exception from the query or the whole loading chain ends as the Error page
                // state.
                e.printStackTrace()
                LogUtils.e("CoroutineScope block execute fail: $e")
                _uiState.update { it.copy(pageState = LoadState.Error) }
            }
        }
    }

    /**
     * 加载设备数据
     * 每一步只有在上一步有结果时才继续，否则得到空的Flow
     */
    suspend fun loadDevices(isLoading: Boolean) {
        // loginState is written by updateLoginState, so this guard depends on that method having
        // run first.
        if (!_uiState.value.loginState) {
            return
        }
        if (!NetworkUtils.isConnected()) {
            // Returns without touching pageState.
            ToastUtils.showLong(cn.i4.remote.R.string.public_network_connection_error)
            return
        }

        // 获取设备列表
        val devicesFlow: Flow<List<Device>> = if (isLoading) {
            // The PC-client version check publishes its answer in versionRepository.updateSource.
            _uiState.update { it.copy(pageState = LoadState.Loading) }
            versionRepository.detectRemoteVersion()
            notifyAllDevices()
        } else {
            notifyAllDevices()
        }
        var devices: List<Device>? = null
        // Only the last emission is kept. If the flow emits nothing, devices stays null and every
        // later step gets an empty flow.
        devicesFlow.collect { devices = it }

        // 获取最近设备
        val loadedDevices = devices
        val latelyFlow: Flow<MutableList<DeviceInfo>> = if (loadedDevices != null)
            // A null lately list becomes an empty one, so any emission yields a non-null list.
            devicesRepository.notifyLatelyDevices(loadedDevices).map { lately -> (lately ?: ArrayList()).mapTo(ArrayList()) { it.info } }
        else flowOf()
        var latelyDevices: MutableList<DeviceInfo>? = null
        latelyFlow.collect { latelyDevices = it }

        // 获取设备分组
        val loadedLately = latelyDevices
        val groupsFlow: Flow<List<DeviceGroup>> = if (loadedLately != null) {
            // Sorted in place by name before it is stored.
            loadedLately.sortBy { it.deviceName }
            _uiState.update { it.copy(latelyDevices = loadedLately) }
            deviceGroupManageRepository.getRemoteGroupList()
        } else {
            flowOf()
        }
        var groupsUpdated = false
        // Each emitted group list is written to state. The flag turns true on the first emission,
        // even for an empty list.
        groupsFlow.map { groups -> _uiState.update { it.copy(deviceGroups = groups) } }
            .collect { groupsUpdated = true }

        // 合并设备到分组
        val mergedFlow: Flow<List<DeviceGroupList>> = if (groupsUpdated) mergeDeviceGroups() else flowOf()
        // Success is set once for each merged emission. If any earlier step emitted nothing,
        // pageState keeps its prior value.
        mergedFlow.collect { _uiState.update { it.copy(pageState = LoadState.Success) } }
    }

    /**
     * The three lists are read when this method is called, not when the flow is collected. The
     * result goes into devicesListState's value, not into a new uiState copy.
     */
    fun mergeDeviceGroups(): Flow<List<DeviceGroupList>> =
        devicesRepository.notifyGroupDevices(
            _uiState.value.allDevices,
            _uiState.value.latelyDevices,
            _uiState.value.deviceGroups
        ).map { groups -> _uiState.value.devicesListState.value = groups; groups }

    /**
     * 更新设备信息列表
     */
    fun updateDeviceList(list: ArrayList<DeviceInfo>,
                         sortType: DeviceSortType,
                         isAsc: Boolean) {
        _uiState.update {
            // Sorts the caller's list in place, which is harmless if update repeats the lambda.
            // The sort way is also stored so the dialog shows the current choice.
            DeviceSorter.sort(list, sortType, isAsc)
            it.copy(allDevices = list, groupSortDialogMode = sortType, groupSortDialogOrder = isAsc)
        }
    }

    /**
     * 过滤设备信息
     * @param value 设备名或备注名
     */
    fun filterDevices(value: String) {
        _uiState.update { it.copy(searchContent = value) }
        // Matching ignores case on the name or the remark. For example, "ab" matches "Lab PC" or
        // the remark "AB-2". The result is a snapshot and is recomputed only on the next call.
        val filteredDevices = uiState.value.allDevices.filter { device ->
            device.deviceName.contains(value, true) || device.remark.contains(value, true)
        }
        _uiState.update {
            it.copy(searchState = if (filteredDevices.isEmpty()) LoadState.Empty else LoadState.Success, searchDevices = filteredDevices.toMutableList())
        }
    }
}

/*
 * Holds the device group management screen's state in a StateFlow and sends group changes to the
 * server. A change goes through the repository's flow, which shows a loading tip when collection
 * starts and hides it on error. Each result it emits starts a reload of the group list on the IO
 * dispatcher. The reload runs through RemoteGroupListLoader, which is given this view model.
 */
package cn.i4.control.ui.page.group_manage

import androidx.lifecycle.viewModelScope
import app.sms.verify.LifecycleViewModel
import cn.i4.control.ui.page.group_manage.state.DeviceGroupManageState
import cn.i4.frame.data.model.DeviceInfo
import app.common.getStringById
import app.devicegroup.RemoteGroupListLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repo.DeviceGroupApi

class DeviceGroupManageViewModel(
    val deviceGroupManageRepository: DeviceGroupApi
) : LifecycleViewModel() {

    /**
     * Public and mutable, so state can be written from outside this class; updateState is the
     * atomic route.
     */
    val mutableUiState = MutableStateFlow(DeviceGroupManageState())
    val uiState = mutableUiState.asStateFlow()
    var deviceInfo: DeviceInfo? = null

    fun loadDeviceGroups(needUngrouped: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        with(RemoteGroupListLoader(this@DeviceGroupManageViewModel, needUngrouped)) { load() }
    }

    /**
     * @param targetGroupId 分组Id
     * @param text 分组名称
     * @param groupType 分组类型
     * @param loadingTips 提示语
     * @param needUngrouped 是否需要未分组，默认false
     */
    suspend fun remoteUpdateDeviceGroup(
        targetGroupId: Int = 0,
        text: String,
        groupType: Int = 0,
        loadingTips: Int,
        needUngrouped: Boolean = false,
    ) = deviceGroupManageRepository.queryDeviceGroups(text, targetGroupId, groupType)
        .onStart { showLoading(getStringById(loadingTips)) }.catch {
            // On failure this only hides the loading tip: the error is swallowed and no reload
            // follows.
            hideLoading()
        }.flowOn(Dispatchers.Main).collect {
            // Each emission starts a new reload, passing on this call's needUngrouped choice.
            loadDeviceGroups(needUngrouped)
        }

    /**
     * 更新状态的便捷方法
     */
    fun updateState(function: (DeviceGroupManageState) -> DeviceGroupManageState) {
        // update may run the function more than once under contention, so it should have no side
        // effects.
        mutableUiState.update(function)
    }
}

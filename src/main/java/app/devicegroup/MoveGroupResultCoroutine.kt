/*
 * Applies a finished device move: it toasts success, stores the new group id on the current
 * device, posts a device-list refresh event and selects only the target group in the UI state.
 */
package app.devicegroup

import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel
import cn.i4.frame.data.model.DeviceGroup
import cn.i4.frame.network.http.parse.ResultData
import cn.i4.remote.R

import app.webview.ToastHelper
import app.helper.postEvent

suspend fun DeviceGroupManageViewModel.moveGroupResultCoroutine(it: ResultData<*>, deviceGroup: DeviceGroup) {
    ToastHelper.showToast(R.string.control_successfully_moved_group)
    deviceInfo?.let { devInfo ->
        devInfo.groupId = deviceGroup.id ?: 0
    }
    // the device list shows the device under its new group
    postEvent("notify_devices" to true)
    // Selection flags are flipped in place; the copy reuses the same list.
    updateState {
        val groups = it.deviceGroupList
        groups.forEach { group ->
            if (group.selected.value) {
                group.selected.value = false
            }
        }
        deviceGroup.selected.value = true
        it.copy(deviceGroupList = groups)
    }
}

/*
 * Creates a group from the name typed into the UI state via the shared remote update call, logging
 * and swallowing any exception.
 */
package app.devicegroup

import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel
import cn.i4.remote.R

import com.blankj.utilcode.util.LogUtils

suspend fun DeviceGroupManageViewModel.addGroupClickCoroutine(needUngrouped: Boolean) {
    try {
        val name = mutableUiState.value.inputName
        // Input is not validated here.
        remoteUpdateDeviceGroup(text = name, loadingTips = R.string.public_adding, needUngrouped = needUngrouped)
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
    }
}

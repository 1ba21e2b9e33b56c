package app.devicegroup

import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel
import cn.i4.remote.R

import com.blankj.utilcode.util.OooO0OO_2

suspend fun DeviceGroupManageViewModel.addGroupClickCoroutine(needUngrouped: Boolean) {
    try {
        // The name is read from the current UI state when the click is handled, with no check for
        // a blank name.
        val name = mutableUiState.value.inputName
        remoteUpdateDeviceGroup(inputName = name, actionName = R.string.public_adding, needUngrouped = needUngrouped)
    } catch (e: Exception) {
        e.printStackTrace()
        OooO0OO_2.OooO0o0("CoroutineScope block execute fail: $e")
    }
}

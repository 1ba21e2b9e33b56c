/*
 * Renames the pending group to the typed input while keeping its current sort value, and reports
 * any failure with a toast.
 */
package app.devicegroup

import app.webview.ToastHelper
import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel
import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils

//编辑分组
suspend fun EditGroupClickCoroutine(model: DeviceGroupManageViewModel) {
    try {
        // With no pending group nothing is sent; a null id or sort throws into the catch below.
        model.mutableUiState.value.editDeleteGroupData?.let { group ->
            val groupId = group.id!!
            val groupName = model.mutableUiState.value.inputName
            val sort = group.sort!!
            model.remoteUpdateDeviceGroup(
                groupId,
                groupName,
                sort,
                R.string.public_modifying
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
        ToastHelper.showToast(R.string.public_modification_failed)
    }
}

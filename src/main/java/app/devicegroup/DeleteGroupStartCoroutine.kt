/*
 * Shows the loading indicator with the deleting text as group deletion starts.
 */
package app.devicegroup

import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel
import cn.i4.remote.R

import app.common.getStringById

suspend fun DeviceGroupManageViewModel.deleteGroupStartCoroutine() {
    showLoading(getStringById(R.string.public_deleting))
}

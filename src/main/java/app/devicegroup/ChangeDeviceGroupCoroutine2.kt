/*
 * Shows the loading indicator with the modifying message while a group change is in progress.
 */
package app.devicegroup

import app.common.getStringById
import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel
import cn.i4.remote.R

suspend fun ChangeDeviceGroupCoroutine2(model: DeviceGroupManageViewModel) {
    model.showLoading(getStringById(R.string.public_modifying))
}

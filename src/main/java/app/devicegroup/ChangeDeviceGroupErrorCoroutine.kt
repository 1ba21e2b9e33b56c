/*
 * Hides the loading indicator after a group change fails.
 */
package app.devicegroup

import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel

suspend fun ChangeDeviceGroupErrorCoroutine(model: DeviceGroupManageViewModel) {
    model.hideLoading()
}

/*
 * Hides the loading indicator when group deletion fails, ignoring the error.
 */
package app.devicegroup

import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel

suspend fun DeviceGroupManageViewModel.deleteGroupErrorCoroutine(it: Throwable) {
    hideLoading()
}

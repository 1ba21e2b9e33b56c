/*
 * Suspending callback that ignores the ResultData it receives and reloads the view model's device
 * groups by calling loadDeviceGroups(false).
 */
package app.devicegroup

import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel
import cn.i4.frame.network.http.parse.ResultData

class DeleteGroupContinuation(private val viewModel: DeviceGroupManageViewModel) : suspend (ResultData<*>) -> Unit {
    override suspend operator fun invoke(it: ResultData<*>) {
        viewModel.loadDeviceGroups(false)
    }
}

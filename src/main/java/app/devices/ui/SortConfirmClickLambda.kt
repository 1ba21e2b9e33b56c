package app.devices.ui

import cn.i4.main.ui.page.devices.DevicesViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Sorts all devices with the dialog's sort mode and order, then collects the group devices with them.
 *
 * 按对话框的排序方式与顺序对全部设备排序，再用它们收集分组设备。
 *
 * 按對話框的排序方式與順序對全部裝置排序，再用它們收集分組裝置。
 */
class SortConfirmClickLambda(private val viewModel: DevicesViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Mode and order are read once, so sorting and the collector use the same pair even if
            // the dialog state changes meanwhile.
            val mode = viewModel.uiState.value.groupSortDialogMode
            val order = viewModel.uiState.value.groupSortDialogOrder
            viewModel.updateDeviceList(ArrayList(viewModel.uiState.value.allDevices), mode, order)
            viewModel.mergeDeviceGroups().collect(DevicesGroupSortWriter(mode, order))
        } catch (exception: Exception) {
            // Any Exception from sorting or collecting is logged and swallowed; the coroutine does
            // not fail.
            exception.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $exception")
        }
    }
}

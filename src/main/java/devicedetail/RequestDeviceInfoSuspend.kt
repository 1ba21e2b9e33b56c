/*
 * Asks the view model to refresh the device info for a device code. If the call throws any
 * exception, the error is logged and the page state switches to Error.
 */
package devicedetail

import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.update
import app.ui.state.LoadState

suspend fun RequestDeviceInfoSuspend(
    viewModel: DevicesDetailViewModel,
    deviceCode: String
) {

    try {
        viewModel.notifyDeviceInfo(deviceCode, false)
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
        // Only pageState changes here, and copy keeps every other field of the current state.
        viewModel._uiState.update { it.copy(pageState = LoadState.Error) }
    }

}

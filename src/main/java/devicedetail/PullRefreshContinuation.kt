/*
 * Asks the view model to refresh info for the given device code with the flag set to true. If that
 * call throws, the exception is logged and refreshState becomes Fail.
 */
package devicedetail

import app.ui.state.RefreshState
import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel
import com.blankj.utilcode.util.LogUtils

/**
 * 通知设备下拉刷新 请求信息 suspend 块
 */
internal class PullRefreshContinuation(
    private val viewModel: DevicesDetailViewModel,
    private val deviceCode: String
) {
    suspend operator fun invoke() {
        try {
            viewModel.notifyDeviceInfo(deviceCode, true)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
            viewModel.updateState { it.copy(refreshState = RefreshState.Fail) }
        }
    }
}

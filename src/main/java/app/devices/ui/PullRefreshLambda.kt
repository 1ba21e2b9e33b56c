/*
 * Runs a pull-to-refresh: it resets the refresh state and reloads devices, and on any exception it
 * logs, sets the Fail state and may show a toast.
 */
package app.devices.ui

import cn.i4.main.ui.page.devices.DevicesViewModel
import app.ui.state.RefreshState
import app.webview.ToastHelper
import app.helper.toNetworkError
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Resets the refresh state and reloads the devices; on failure marks the refresh as failed and shows the error message.
 *
 * 重置刷新状态并重新加载设备；失败时将刷新标记为失败并显示错误信息。
 *
 * 重設重新整理狀態並重新載入裝置；失敗時將重新整理標記為失敗並顯示錯誤訊息。
 */
class PullRefreshLambda(private val viewModel: DevicesViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.updateUiState { copy(refreshState = RefreshState.NotRefreshed) }
            delay(0L)
            viewModel.loadDevices(false)
        } catch (exception: Exception) {
            exception.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $exception")
            viewModel.updateUiState { copy(refreshState = RefreshState.Fail) }
            // A toast appears only when toNetworkError yields an error with a non-null message;
            // otherwise the failure is only logged.
            val message = toNetworkError(exception)?.message
            if (message != null) {
                ToastHelper.showToast(message)
            }
        }
    }
}

/*
 * Runs a device removal for the settings view model. A single true value goes through
 * DeviceFilterCollector, so the work goes on only while uiState has a device selected. Each value
 * from openDevice then calls deviceDeleted on the main dispatcher, while the upstream runs on IO.
 */
package app.control.device

import app.helper.toNetworkError
import app.webview.ToastHelper
import cn.i4.control.ui.page.setting.DevicesSettingViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class DeleteDeviceContinuation(
    private val viewModel: DevicesSettingViewModel
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            // Only values emitted while a device is selected are kept.
            var confirmed: Boolean? = null
            flowOf(true).collect(
                DeviceFilterCollector(FlowCollector<Boolean> { confirmed = it }, viewModel)
            )
            // confirmed is non-null only when the filter saw a device, which is also what lets the
            // !! below succeed at this point.
            val deleteFlow = if (confirmed != null) {
                viewModel.showLoading(null)
                viewModel.deviceRepository.openDevice(
                    viewModel.uiState.value.device!!
                )
            } else {
                // An empty flow lets the collect below finish at once, with no loading shown.
                flowOf<Nothing>()
            }
            deleteFlow
                .onEach { withContext(Dispatchers.Main) { viewModel.deviceDeleted() } }
                .catch {
                    viewModel.hideLoading()
                    it.message?.let { msg ->
                        ToastHelper.showToast(msg)
                    }
                }.flowOn(Dispatchers.IO).collect { }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: " + e)
            // Other exceptions are logged, and they are toasted only when toNetworkError yields a
            // message.
            e.toNetworkError()?.message?.let {
                ToastHelper.showToast(it)
            }
        }
    }
}

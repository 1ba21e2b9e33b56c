/*
 * Subscribes to updates for the device held in the view model's UI state and passes each emitted
 * item to a DeviceInfoCollector. Any exception is printed and logged, not rethrown.
 */
package devicedetail

import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel
import com.blankj.utilcode.util.LogUtils
import remote.listener.ResultIgnorer

/**
 * eventbus 监听 suspend 块
 */
internal class CreateEventBusContinuation(
    private val viewModel: DevicesDetailViewModel
) {
    suspend operator fun invoke() {
        try {
            // When no device is in state, an empty connection code is sent.
            viewModel.deviceRepository.subscribeDevice(
                viewModel.uiState.value.devices?.connectionCode
                    ?: "", ResultIgnorer
            ).collect(DeviceInfoCollector(viewModel))
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}

package devicedetail

import app.logging.AppUtils
import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel
import com.blankj.utilcode.util.OooO0OO_2
import remote.listener.ResultIgnorer

/**
 * eventbus 监听 suspend 块
 */
internal class CreateEventBusContinuation(
    private val viewModel: DevicesDetailViewModel
) {
    suspend operator fun invoke() {
        try {
            // With no current device this subscribes with an empty code.
            viewModel.deviceRepository.subscribeDevice(
                viewModel.uiState.value.devices?.connectionCode
                    ?: "", ResultIgnorer
            ).collect(DeviceInfoCollector(viewModel))
        } catch (e: Exception) {
            e.printStackTrace()
            OooO0OO_2.OooO0o0(AppUtils.concatMessage("CoroutineScope block execute fail: ", e))
        }
    }
}

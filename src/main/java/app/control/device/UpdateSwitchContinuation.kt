/*
 * Flips a device's internet switch. It reads the selected device's connectionCode, queries the
 * repository with the inverted switchState, and hands each emitted status to updateSwitchState.
 * Exceptions are logged, not rethrown.
 */
package app.control.device

import cn.i4.control.ui.page.setting.DevicesSettingViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOf

class UpdateSwitchContinuation(
    private val viewModel: DevicesSettingViewModel
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            // With no device selected, an empty code is used and is still passed to the
            // repository.
            val connectionCode = viewModel.uiState.value.device?.connectionCode ?: ""
            // Holds the last value emitted by the scope's flow; stays null when nothing was emitted.
            var internetPermission: Boolean? = null
            flowOf(true).collect { internetPermission = it }
            val statusFlow = if (internetPermission == null) {
                flowOf<Nothing>()
            } else {
                // For example, a current switchState of true makes the query ask for false.
                val newInternetState = !viewModel.uiState.value.switchState
                viewModel.deviceRepository.queryDeviceStatus(connectionCode, newInternetState)
            }
            statusFlow.collect { status ->
                viewModel.updateSwitchState(connectionCode, status)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: " + e)
        }
    }
}

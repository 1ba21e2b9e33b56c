/*
 * Stores the device code in the UI state with every non-digit character stripped, so "AB-12 3"
 * becomes "123".
 */
package app.quick.update

import cn.i4.main.ui.page.quick.ControlUiState

/**
 * 设备号过滤器.
 */
class DeviceCodeFilterUpdate(private val deviceCode: String) :
    (ControlUiState) -> ControlUiState {
    override fun invoke(state: ControlUiState): ControlUiState =
        state.copy(deviceCode = deviceCode.replace("[^0-9]*".toRegex(), ""))
}

/*
 * Fills deviceCode from a saved entry, keeping only ASCII digits, so "123 456-789" becomes
 * "123456789"; verifyCode is left untouched here.
 */
package app.quick.update

import cn.i4.frame.data.mmkv.QuickInfo
import cn.i4.main.ui.page.quick.ControlUiState

class SetDeviceCodeDigitsUpdate(private val quickInfo: QuickInfo) : (ControlUiState) -> ControlUiState {
    override fun invoke(state: ControlUiState): ControlUiState {
        val digitsOnly = quickInfo.deviceCode.replace("[^0-9]*".toRegex(), "")
        return state.copy(deviceCode = digitsOnly)
    }
}

/*
 * Copies a saved entry's verifyCode into the state unchanged, without the letter-and-digit
 * filtering SanitizeVerifyCodeUpdate applies.
 */
package app.quick.update

import cn.i4.frame.data.mmkv.QuickInfo
import cn.i4.main.ui.page.quick.ControlUiState

class SetVerifyCodeUpdate(private val quickInfo: QuickInfo) : (ControlUiState) -> ControlUiState {
    override fun invoke(state: ControlUiState): ControlUiState {
        return state.copy(verifyCode = quickInfo.verifyCode)
    }
}

/*
 * State reducer that marks the verification code as sent and keeps all other fields.
 */
package app.gesture2

import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState

object SmsVerifyStateUpdater : (SmsVerifyUiState) -> SmsVerifyUiState {
    override fun invoke(state: SmsVerifyUiState): SmsVerifyUiState {
        return state.copy(codeSent = true)
    }
}

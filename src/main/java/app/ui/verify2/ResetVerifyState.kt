/*
 * Reducer that clears the error flag and leaves the entered code untouched.
 */
package app.ui.verify2

import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState

object ResetVerifyState : (SmsVerifyUiState) -> SmsVerifyUiState {
    override fun invoke(state: SmsVerifyUiState) = state.copy(verifyError = false)
}

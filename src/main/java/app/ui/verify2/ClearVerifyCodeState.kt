/*
 * Reducer that empties the entered code and closes the code-entry dialog.
 */
package app.ui.verify2

import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState

object ClearVerifyCodeState : (SmsVerifyUiState) -> SmsVerifyUiState {
    override fun invoke(state: SmsVerifyUiState) = state.copy(verifyCode = "", verifyDialog = false)
}

/*
 * Reducer that closes the code-not-received dialog, keeping every other field unchanged.
 */
package app.ui.verify2

import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState

object HideVerifyDialogsState : (SmsVerifyUiState) -> SmsVerifyUiState {
    override fun invoke(state: SmsVerifyUiState) = state.copy(notReceivedDialog = false)
}

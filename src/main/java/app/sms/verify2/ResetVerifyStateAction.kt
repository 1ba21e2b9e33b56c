/*
 * Reducer that clears the loading flag of an SmsVerifyUiState and leaves its other fields
 * unchanged.
 */
package app.sms.verify2

import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState

object ResetVerifyStateAction : (SmsVerifyUiState) -> SmsVerifyUiState {
    override fun invoke(state: SmsVerifyUiState): SmsVerifyUiState = state.copy(isLoading = false)
}

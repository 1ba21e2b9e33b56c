/*
 * Reducer that copies the given phone into SmsVerifyUiState, storing a null phone as an empty
 * string.
 */
package app.sms.verify2

import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState

class SetVerifyPhoneAction(private val userPhone: String?) : (SmsVerifyUiState) -> SmsVerifyUiState {
    override fun invoke(state: SmsVerifyUiState): SmsVerifyUiState = state.copy(phone = userPhone ?: "")
}

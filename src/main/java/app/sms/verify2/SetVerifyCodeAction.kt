/*
 * Reducer that stores the given code in SmsVerifyUiState after filtering it through digitsOnly
 * into verifyCode.
 */
package app.sms.verify2

import app.common.digitsOnly
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState

class SetVerifyCodeAction(private val value: String) : (SmsVerifyUiState) -> SmsVerifyUiState {
    override fun invoke(state: SmsVerifyUiState): SmsVerifyUiState = state.copy(verifyCode = value.digitsOnly())
}

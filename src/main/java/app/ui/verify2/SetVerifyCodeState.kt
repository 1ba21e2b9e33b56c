/*
 * Reducer holding one code string, copied into verifyCode as given, with no length check.
 */
package app.ui.verify2

import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState

class SetVerifyCodeState(private val verifyCode: String) :
    (SmsVerifyUiState) -> SmsVerifyUiState {
    override fun invoke(state: SmsVerifyUiState) = state.copy(verifyCode = verifyCode)
}

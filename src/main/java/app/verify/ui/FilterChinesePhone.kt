package app.verify.ui

import cn.i4.control.ui.page.verify.RemoteVerifyUiState
import o0O0oOO.o000oOoO_2

class FilterChinesePhone(
    private val verifyText: String
) : (RemoteVerifyUiState) -> RemoteVerifyUiState {
    override fun invoke(currentState: RemoteVerifyUiState): RemoteVerifyUiState {
        // Same ideograph pattern as FilterChineseCode, but the result goes into phone instead of
        // securityCode.
        return currentState.copy(phone = o000oOoO_2("[\u4e00-\u9fa5]").OooO0O0(verifyText))
    }

}

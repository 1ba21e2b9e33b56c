package app.verify.ui

import cn.i4.control.ui.page.verify.RemoteVerifyUiState
import o0O0oOO.o000oOoO_2

class FilterChineseCode(
    private val verifyText: String
) : (RemoteVerifyUiState) -> RemoteVerifyUiState {
    override fun invoke(currentState: RemoteVerifyUiState): RemoteVerifyUiState {
        // The pattern matches the common CJK ideograph range; only verifyText is read, so the
        // current securityCode is replaced, not edited.
        val finalText = o000oOoO_2("[\u4e00-\u9fa5]").OooO0O0(verifyText)
        return currentState.copy(securityCode = finalText)
    }
}

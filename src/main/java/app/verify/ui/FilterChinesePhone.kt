package app.verify.ui

import cn.i4.control.ui.page.verify.RemoteVerifyUiState

class FilterChinesePhone(
    private val verifyText: String
) : (RemoteVerifyUiState) -> RemoteVerifyUiState {
    override fun invoke(currentState: RemoteVerifyUiState): RemoteVerifyUiState {
        // Same ideograph pattern as FilterChineseCode, but the result goes into accountName instead of
        // securityCode.
        return currentState.copy(accountName = Regex("[\u4e00-\u9fa5]").replace(verifyText, ""))
    }

}

/*
 * Builds a state updater that strips CJK ideographs U+4E00–U+9FA5 from verifyText and stores the
 * result as securityCode.
 */
package app.verify.ui

import cn.i4.control.ui.page.verify.RemoteVerifyUiState

class FilterChineseCode(
    private val verifyText: String
) : (RemoteVerifyUiState) -> RemoteVerifyUiState {
    override fun invoke(currentState: RemoteVerifyUiState): RemoteVerifyUiState {
        // Every match is removed, so "ab中1" becomes "ab1", and text made only of such characters
        // becomes empty.
        val finalText = Regex("[\u4e00-\u9fa5]").replace(verifyText, "")
        return currentState.copy(securityCode = finalText)
    }
}

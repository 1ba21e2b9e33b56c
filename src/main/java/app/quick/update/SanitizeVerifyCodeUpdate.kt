/*
 * Stores typed text as verifyCode after removing every character other than ASCII letters and
 * digits, so "ab-12 C" becomes "ab12C".
 */
package app.quick.update

import cn.i4.main.ui.page.quick.ControlUiState

class SanitizeVerifyCodeUpdate(private val text: String) : (ControlUiState) -> ControlUiState {
    override fun invoke(state: ControlUiState): ControlUiState {
        val sanitized = text.replace("[^a-zA-Z0-9]*".toRegex(), "")
        return state.copy(verifyCode = sanitized)
    }
}

package app.verify.ui

import cn.i4.control.ui.page.verify.RemoteVerifyUiState

/**
 * Flips isAccountVerify on each call, so applying it twice restores the starting value.
 */
object ToggleAccountVerify : (RemoteVerifyUiState) -> RemoteVerifyUiState {
    override fun invoke(currentState: RemoteVerifyUiState): RemoteVerifyUiState {
        return currentState.copy(isAccountVerify = !currentState.isAccountVerify)
    }
}

package app.verify.ui

import cn.i4.control.ui.page.verify.RemoteVerifyUiState

/**
 * Flips eyePassword and leaves every other field of the state unchanged, so applying it twice
 * cancels out.
 */
object ToggleEyePassword : (RemoteVerifyUiState) -> RemoteVerifyUiState {
    override fun invoke(currentState: RemoteVerifyUiState): RemoteVerifyUiState {
        return currentState.copy(eyePassword = !currentState.eyePassword)
    }
}

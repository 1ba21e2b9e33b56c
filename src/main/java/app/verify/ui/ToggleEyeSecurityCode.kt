package app.verify.ui

import cn.i4.control.ui.page.verify.RemoteVerifyUiState

/**
 * Flips eyeSecurityCode and copies every other field unchanged, so an even number of calls leaves
 * it as it was.
 */
object ToggleEyeSecurityCode : (RemoteVerifyUiState) -> RemoteVerifyUiState {
    override fun invoke(currentState: RemoteVerifyUiState): RemoteVerifyUiState {
        return currentState.copy(eyeSecurityCode = !currentState.eyeSecurityCode)
    }
}

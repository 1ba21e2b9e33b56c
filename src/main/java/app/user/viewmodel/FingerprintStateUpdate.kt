/*
 * A state reducer that returns a copy of the UI state with only the fingerprint-support flag
 * replaced.
 */
package app.user.viewmodel

import cn.i4.user.ui.UserUiState

internal class FingerprintStateUpdate(private val fingerprint: Boolean) : (UserUiState) -> UserUiState {
    override fun invoke(state: UserUiState): UserUiState {
        return state.copy(isSupportFingerprint = fingerprint)
    }
}

/*
 * Returns a copy of the given state with closeDialog set to false and all else unchanged.
 */
package app.fingerprint2

import cn.i4.security.ui.page.fingerprint.FingerprintUiState

object FingerprintStateUpdate : (FingerprintUiState) -> FingerprintUiState {
    override fun invoke(state: FingerprintUiState): FingerprintUiState {
        return state.copy(closeDialog = false)
    }
}

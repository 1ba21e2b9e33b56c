/*
 * Returns a copy of the UI state with fingerprintState set to false, hiding the fingerprint
 * dialog.
 */
package app.viewmodel2

import cn.i4.remote.MainUiState

internal object ResetUiStateUpdate : (MainUiState) -> MainUiState {
    override fun invoke(state: MainUiState): MainUiState {
        return state.copy(fingerprintState = false)
    }
}

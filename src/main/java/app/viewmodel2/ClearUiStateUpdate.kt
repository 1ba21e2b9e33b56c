/*
 * Returns a copy of the UI state with fingerprintState set to false, which closes the
 * fingerprint-change dialog.
 */
package app.viewmodel2

import cn.i4.remote.MainUiState

internal object ClearUiStateUpdate : (MainUiState) -> MainUiState {
    override fun invoke(state: MainUiState): MainUiState {
        return state.copy(fingerprintState = false)
    }
}

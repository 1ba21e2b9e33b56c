package app.fingerprint

import cn.i4.user.ui.page.fingerprint.FingerprintLoginUiState

/**
 * Maps a state to a copy whose third component is false; the first two are passed through
 * unchanged.
 */
object FingerprintStateResetterB : (FingerprintLoginUiState) -> FingerprintLoginUiState {
    // Clears the third flag and keeps the other values.
    override fun invoke(state: FingerprintLoginUiState) =
        state.copy(state.component1(), state.component2(), false)
}

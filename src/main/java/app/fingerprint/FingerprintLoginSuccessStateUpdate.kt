/*
 * Returns a copy of the given UI state with isLoading set to true, other fields unchanged.
 */
package app.fingerprint

import cn.i4.user.ui.page.fingerprint.FingerprintLoginUiState

object FingerprintLoginSuccessStateUpdate : Function1<FingerprintLoginUiState,
  cn.i4.user.ui.page.fingerprint.FingerprintLoginUiState> {
  override fun invoke(p1: FingerprintLoginUiState): FingerprintLoginUiState {
    return p1.copy(isLoading = true)
  }

}

/*
 * Immutable fingerprint screen state; both flags start false and change only through copy.
 */
package cn.i4.security.ui.page.fingerprint

import androidx.annotation.Keep

@Keep
data class FingerprintUiState(
    val fingerprintState: Boolean = false,
    val closeDialog: Boolean = false
)

/*
 * Holds the verify code and phone text, two dialog flags, an agreement flag, two countdowns that
 * default to -1, and gesture and fingerprint support flags.
 */
package cn.i4.user.ui

import androidx.annotation.Keep

@Keep
data class UserUiState(
    val verifyCode: String = "",
    val phone: String = "",
    val notReceivedDialog: Boolean = false,
    val privacyDialog: Boolean = false,
    val agreeCheck: Boolean = false,
    val countdown: Int = -1,
    val verifyCountdown: Int = -1,
    val isSupportGesture: Boolean = false,
    val isSupportFingerprint: Boolean = false
)

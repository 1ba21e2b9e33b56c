/*
 * Maps BiometricPrompt's numeric error codes to an enum that callbacks can switch over. It adds
 * negative codes for failures the app detects itself, which cannot collide with the library's
 * positive codes.
 */
package app.biometric

import androidx.biometric.BiometricPrompt

/** BiometricPrompt's error codes, plus the app's own (negative) ones. */
enum class BiometricErrorCode(val code: Int) {
    ERROR_HW_UNAVAILABLE(BiometricPrompt.ERROR_HW_UNAVAILABLE),
    ERROR_UNABLE_TO_PROCESS(BiometricPrompt.ERROR_UNABLE_TO_PROCESS),
    ERROR_TIMEOUT(BiometricPrompt.ERROR_TIMEOUT),
    ERROR_NO_SPACE(BiometricPrompt.ERROR_NO_SPACE),
    ERROR_CANCELED(BiometricPrompt.ERROR_CANCELED),
    ERROR_LOCKOUT(BiometricPrompt.ERROR_LOCKOUT),
    ERROR_VENDOR(BiometricPrompt.ERROR_VENDOR),
    ERROR_LOCKOUT_PERMANENT(BiometricPrompt.ERROR_LOCKOUT_PERMANENT),
    ERROR_USER_CANCELED(BiometricPrompt.ERROR_USER_CANCELED),
    ERROR_NO_BIOMETRICS(BiometricPrompt.ERROR_NO_BIOMETRICS),
    ERROR_HW_NOT_PRESENT(BiometricPrompt.ERROR_HW_NOT_PRESENT),
    ERROR_NEGATIVE_BUTTON(BiometricPrompt.ERROR_NEGATIVE_BUTTON),
    ERROR_NO_DEVICE_CREDENTIAL(BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL),
    /**
     * The app's own codes are -1, -2 and -3; look entries up by [code], never by ordinal, because
     * the library values are not in ordinal order.
     */
    ERROR_UNKNOWN(-1),
    AUTHENTICATION_ERROR(-2),
    AUTHENTICATION_RECORD_LOST(-3)
}

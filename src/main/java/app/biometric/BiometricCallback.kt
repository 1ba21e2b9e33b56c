/*
 * Receives the outcome of a fingerprint prompt: either success or a single BiometricErrorCode.
 */
package app.biometric

interface BiometricCallback {
    fun onSucceeded()

    fun onError(errorCode: BiometricErrorCode)
}

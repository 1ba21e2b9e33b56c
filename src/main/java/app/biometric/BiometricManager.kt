/*
 * Declares the fingerprint prompt actions together with a context set through init and a
 * BiometricCallback set through setCallback. The only default, requestBiometricAuthentication,
 * forwards to setPromptInfo with a reset hook that reports true, so the default itself never
 * reports false.
 */
package app.biometric

import android.content.Context

/** Fingerprint prompt used by login, login management and the fingerprint setting page. */
interface BiometricManager {
    fun init(context: Context)

    fun setCallback(listener: BiometricCallback)

    /** Verifies the enrolled fingerprint against the stored key. */
    fun startAuthentication()

    /** Renews the key and prompts to enrol a fingerprint. */
    fun cancelAuthentication()

    /** Drops the stored fingerprints when the key no longer opens; then calls [onReset]. */
    fun setPromptInfo(onReset: (() -> Unit)?)

    /**
     * Checks that the stored fingerprint key still opens; once the enrolled fingerprints have
     * changed it no longer does, the stored fingerprints are dropped and [onResult] gets true.
     */
    fun requestBiometricAuthentication(onResult: (Boolean) -> Unit) = setPromptInfo { onResult(true) }
}

/*
 * Builds the AES/CBC cipher for a fingerprint prompt from the Android keystore key named "key" and
 * wraps it as a BiometricPrompt.CryptoObject. Any failure is logged and becomes null.
 */
package app.biometric

import androidx.biometric.BiometricPrompt
import com.blankj.utilcode.util.LogUtils
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/** AES/CBC cipher over the Android keystore key "key" that the fingerprint enrolment creates. */
object CipherFactory {
    /**
     * Lazy, so the keystore instance is created on first use and shared afterwards.
     */
    val keyStore: KeyStore by lazy { KeyStore.getInstance("AndroidKeyStore") }

    /** Null when the key is missing or no longer valid (the fingerprints changed). */
    fun createCipher(mode: Int, iv: ByteArray?): BiometricPrompt.CryptoObject? {
        return try {
            // The Android keystore must be loaded before getKey; this runs on every call.
            keyStore.load(null)
            // A missing key returns null, which makes this cast throw and lands in the catch.
            val key = keyStore.getKey("key", null) as SecretKey
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            // Without an IV the cipher generates its own, which is the encrypt case; decrypting
            // stored data needs the IV that was saved with it.
            if (iv == null) cipher.init(mode, key) else cipher.init(mode, key, IvParameterSpec(iv))
            BiometricPrompt.CryptoObject(cipher)
        } catch (e: Exception) {
            LogUtils.d("[指纹]Cipher创建失败 $e")
            null
        }
    }
}

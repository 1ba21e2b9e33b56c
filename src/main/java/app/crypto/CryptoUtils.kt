/*
 * Encrypts outgoing text with a fixed RSA public key and decrypts incoming text with a fixed 3DES
 * key. The two methods are independent and share only Base64 for their text form.
 */
package app.crypto

import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESedeKeySpec

/**
 * Request and reply ciphers of the backend: request params go out RSA-encrypted (PKCS#1, in blocks),
 * reply data comes back 3DES-encrypted (ECB, PKCS5), both as Base64 text.
 */
object CryptoUtils {
    private const val PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNoNxyR4BozizdGjEockvlUbWPe++zGPpxwe1p/qVFQBh4blIdC1FXPbMYgRmWaQRHiQJFcerY1pm1vv503SnS0u3k61hCKRBC5PT7lEq2PZSmK0IxbsY8qH37W0nCvuOSfYsFybfjB7hAt39Ux1pRavysGTDXgEVdlSCLyWzXqwIDAQAB"

    /** The 3DES key shared with the backend, also used for the log report body. */
    @JvmStatic
    val legacyKeyProvider: Lazy<String> = lazy { "i4RemoteLegacyKey3DES024" }

    @JvmStatic
    fun encryptRsa(str: String): String {
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val bytes = str.toByteArray(Charsets.UTF_8)
        val out = java.io.ByteArrayOutputStream()
        var i = 0
        // Each chunk of at most 117 bytes is encrypted on its own and the cipher outputs are
        // concatenated; e.g. 300 input bytes become chunks of 117, 117 and 66.
        while (i < bytes.size) {
            val n = minOf(117, bytes.size - i)
            out.write(cipher.doFinal(bytes, i, n))
            i += n
        }
        return Base64.getEncoder().encodeToString(out.toByteArray())
    }

    @JvmStatic
    fun decrypt3Des(str: String): String {
        // DESedeKeySpec takes the first 24 bytes of the key text's UTF-8 form and throws
        // InvalidKeyException if there are fewer.
        val secretKey = SecretKeyFactory.getInstance("DESede")
            .generateSecret(DESedeKeySpec(legacyKeyProvider.value.toByteArray(Charsets.UTF_8)))
        val cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey)
        // The MIME decoder skips line breaks and other characters outside the Base64 alphabet. A
        // wrong key or damaged data can make doFinal throw instead of returning text.
        return String(cipher.doFinal(Base64.getMimeDecoder().decode(str)), Charsets.UTF_8)
    }
}

// Stand-in for the native OpenSSL library of the app (libopenssl-android, not served): the cipher of
// one direction of a remote session, on javax.crypto. Shared by the OpensslSecurity stand-in and the
// remote-PC stand-in.
package cn.i4.openssl

import java.io.ByteArrayOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AEAD of one direction: cipherSuite 1 = ChaCha20-Poly1305, else AES-256-GCM. The 12-byte nonce
 * starts at iv and counts up by one per message (little-endian), so both ends stay in step.
 */
class SessionCipher(key: ByteArray, iv: ByteArray, private val cipherSuite: Int, private val encrypt: Boolean) {
    private val key = SecretKeySpec(key.copyOf(32), if (cipherSuite == 1) "ChaCha20" else "AES")
    private val nonce = iv.copyOf(12)

    @Synchronized
    fun process(data: ByteArray): ByteArray {
        val cipher = if (cipherSuite == 1) {
            Cipher.getInstance("ChaCha20-Poly1305").apply {
                init(if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE, key, IvParameterSpec(nonce.copyOf()))
            }
        } else {
            Cipher.getInstance("AES/GCM/NoPadding").apply {
                init(if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, nonce.copyOf()))
            }
        }
        val out = cipher.doFinal(data)
        for (i in nonce.indices) {
            nonce[i] = (nonce[i] + 1).toByte()
            if (nonce[i].toInt() != 0) break
        }
        return out
    }

    companion object {
        /** Length prefix of a packet on the relay socket (base-128 varint). */
        fun frame(body: ByteArray): ByteArray {
            val out = ByteArrayOutputStream(body.size + 5)
            var length = body.size
            while (length and 0x7F.inv() != 0) {
                out.write((length and 0x7F) or 0x80)
                length = length ushr 7
            }
            out.write(length)
            out.write(body)
            return out.toByteArray()
        }

        /** A heartbeat packet: length 0, then 12 bytes (the send time in ms, big-endian, zero padded). */
        fun heartbeat(): ByteArray {
            val out = ByteArray(13)
            var time = System.currentTimeMillis()
            for (i in 12 downTo 5) {
                out[i] = (time and 0xFF).toByte()
                time = time ushr 8
            }
            return out
        }
    }
}

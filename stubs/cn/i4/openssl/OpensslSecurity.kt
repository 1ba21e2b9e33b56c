// Stand-in for cn/i4/openssl/OpensslSecurity.kt of the app, whose natives live in libopenssl-android
// (not served): the same members, with SRP-6a on BouncyCastle and the session ciphers on javax.crypto.
// Only the members the app calls.
package cn.i4.openssl

import android.util.Log
import java.math.BigInteger
import java.security.SecureRandom
import org.bouncycastle.crypto.agreement.srp.SRP6Client
import org.bouncycastle.crypto.params.SRP6GroupParameters

object OpensslSecurity {
    @Volatile
    @JvmField
    var isDecrypting = false
    @Volatile
    @JvmField
    var destroyPending = false

    private val random = SecureRandom()
    private var encryptor: SessionCipher? = null
    private var decryptor: SessionCipher? = null
    private var srpA: ByteArray? = null
    private var srpKey: ByteArray? = null
    private var srpEncryptIv: ByteArray? = null

    fun createEncrypt(key: ByteArray, iv: ByteArray, cipherSuite: Int): Boolean {
        encryptor = SessionCipher(key, iv, cipherSuite, true)
        return true
    }

    fun createDecrypt(key: ByteArray, iv: ByteArray, cipherSuite: Int): Boolean {
        decryptor = SessionCipher(key, iv, cipherSuite, false)
        return true
    }

    /**
     * Returns null for empty input without touching native state; otherwise brackets the native
     * decrypt with isDecrypting so a destroy requested meanwhile is deferred.
     */
    fun ByteArray.decryptSafely(): ByteArray? {
        if (this.isEmpty()) return null
        isDecrypting = true
        val result = decrypt(this)
        isDecrypting = false

        if (destroyPending) {
            Log.d("LogConn-OpenSSL", "OpenSSL解密结束,手动进行销毁！")
            destroyPending = false
            onDestroy()
        }
        return result
    }

    /** Decrypts one packet body (its length prefix already taken off); throws when it does not verify. */
    fun decrypt(data: ByteArray?): ByteArray {
        val cipher = decryptor ?: throw IllegalStateException("no decryptor")
        return cipher.process(data ?: ByteArray(0))
    }

    /** Encrypts a message and frames it with its length, ready for the socket; null without a key. */
    fun encrypt(data: ByteArray?): ByteArray? {
        val cipher = encryptor ?: return null
        return SessionCipher.frame(cipher.process(data ?: ByteArray(0)))
    }

    fun getHeartbeatData(): ByteArray = SessionCipher.heartbeat()

    fun onDestroy() {
        encryptor = null
        decryptor = null
        srpA = null
        srpKey = null
        srpEncryptIv = null
    }

    fun resetIvKey() {
        srpEncryptIv = null
    }

    /**
     * Client side of SRP-6a: from the host's group (N, g), salt and B, with the user name and
     * password of the session, makes A, the session key and this side's encrypt IV.
     */
    fun buildSrpIdentifyKey(
        group: ByteArray?,
        verifier: ByteArray?,
        b: ByteArray?,
        clientPublicKey: ByteArray?,
        clientPrivateKey: String,
        identify: String,
    ): Boolean {
        return try {
            val n = BigInteger(1, group ?: return false)
            val g = BigInteger(1, verifier ?: return false)
            val client = SRP6Client()
            client.init(SRP6GroupParameters(n, g), SrpGroup.digest(), random)
            val a = client.generateClientCredentials(b ?: return false, clientPrivateKey.toByteArray(), identify.toByteArray())
            val secret = client.calculateSecret(BigInteger(1, clientPublicKey ?: return false))
            srpA = SrpGroup.bytes(a)
            srpKey = SrpGroup.sessionKey(secret)
            srpEncryptIv = ByteArray(12).also { random.nextBytes(it) }
            true
        } catch (e: Exception) {
            Log.d("LogConn-OpenSSL", "SRP failed: $e")
            false
        }
    }

    private fun forIndexSrpIdentify(index: Int): ByteArray = when (index) {
        OpensslSrpIndex.A.Value -> srpA
        OpensslSrpIndex.EncryptIv.Value -> srpEncryptIv
        else -> srpKey
    } ?: ByteArray(0)

    enum class OpensslSrpIndex(val Value: Int) {
        A(0),
        EncryptIv(1),
        Key(2)
    }

    fun getSrpIdentifyForA(): ByteArray = forIndexSrpIdentify(OpensslSrpIndex.A.Value)

    fun getSrpIdentifyForKey(): ByteArray = forIndexSrpIdentify(OpensslSrpIndex.Key.Value)

    fun getSrpIdentifyForEncryptIv(): ByteArray = forIndexSrpIdentify(OpensslSrpIndex.EncryptIv.Value)
}

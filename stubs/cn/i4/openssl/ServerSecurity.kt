// Stand-in for cn/i4/openssl/ServerSecurity.kt of the app, whose natives live in libopenssl-android
// (not served): the same members, with SRP-6a identities (per session id) on BouncyCastle and the
// session ciphers (per identify string) on javax.crypto. Only the members the app calls.
package cn.i4.openssl

import java.math.BigInteger
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import org.bouncycastle.crypto.CryptoException
import org.bouncycastle.crypto.agreement.srp.SRP6Server
import org.bouncycastle.crypto.agreement.srp.SRP6VerifierGenerator

object ServerSecurity {
    /** One SRP identity: its salt and verifier, and the server side that answers its client. */
    private class Identity(val salt: ByteArray, val verifier: BigInteger, val server: SRP6Server)

    private val random = SecureRandom()
    private val identities = ConcurrentHashMap<String, Identity>()
    private val encryptors = ConcurrentHashMap<String, SessionCipher>()
    private val decryptors = ConcurrentHashMap<String, SessionCipher>()

    /** Decrypts one packet body with the cipher set up under [user]; null without one. */
    fun decrypt(user: String, data: ByteArray?): ByteArray? = decryptors[user]?.process(data ?: ByteArray(0))

    fun createEncrypt(identify: String, key: ByteArray, iv: ByteArray, cipherSuite: Int): Boolean {
        encryptors[identify] = SessionCipher(key, iv, cipherSuite, true)
        return true
    }

    fun createDecrypt(identify: String, key: ByteArray, iv: ByteArray, cipherSuite: Int): Boolean {
        decryptors[identify] = SessionCipher(key, iv, cipherSuite, false)
        return true
    }

    /**
     * Makes the SRP-6a identity [identifier] of a user name ([type]) and its password
     * ([base64Username]): a random salt and the verifier over the group of SrpGroup.
     */
    fun createSrpIdentify(identifier: String, type: String, base64Username: String): Boolean {
        val salt = ByteArray(32).also { random.nextBytes(it) }
        val verifier = SRP6VerifierGenerator().run {
            init(SrpGroup.params, SrpGroup.digest())
            generateVerifier(salt, type.toByteArray(), base64Username.toByteArray())
        }
        val server = SRP6Server().apply { init(SrpGroup.params, verifier, SrpGroup.digest(), random) }
        server.generateServerCredentials()
        identities[identifier] = Identity(salt, verifier, server)
        return true
    }

    /** A part of the identity: 5 its verifier, 6 its salt; empty for anything else. */
    fun forIndexSrpIdentify(identify: String, index: Int): ByteArray {
        val identity = identities[identify] ?: return ByteArray(0)
        return when (index) {
            5 -> SrpGroup.bytes(identity.verifier)
            6 -> identity.salt
            else -> ByteArray(0)
        }
    }

    /** The session key from the client's [a] for the identity [identify]; null without one or for a bad A. */
    fun createSrpKey(identify: String, a: ByteArray, aPrivate: ByteArray): ByteArray? {
        val identity = identities[identify] ?: return null
        return try {
            SrpGroup.sessionKey(identity.server.calculateSecret(BigInteger(1, a)))
        } catch (e: CryptoException) {
            null
        }
    }
}

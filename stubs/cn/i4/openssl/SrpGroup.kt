// Stand-in for the SRP part of the native OpenSSL library of the app (not served): SRP-6a on
// BouncyCastle, used by the OpensslSecurity/ServerSecurity stand-ins and the remote-PC stand-in.
package cn.i4.openssl

import java.math.BigInteger
import java.security.MessageDigest
import org.bouncycastle.crypto.agreement.srp.SRP6StandardGroups
import org.bouncycastle.crypto.digests.SHA512Digest

object SrpGroup {
    /** The 2048-bit group of RFC 5054. */
    val params = SRP6StandardGroups.rfc5054_2048

    fun digest() = SHA512Digest()

    /** Unsigned big-endian bytes of a number. */
    fun bytes(n: BigInteger): ByteArray {
        val b = n.toByteArray()
        return if (b.size > 1 && b[0].toInt() == 0) b.copyOfRange(1, b.size) else b
    }

    /** The session key both ends derive from the shared secret S: SHA-256 of its bytes. */
    fun sessionKey(secret: BigInteger): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes(secret))
}

/*
 * Positional wrappers over ServerSecurity's named-argument cipher setup and the hex helper, so
 * callers can use one fixed argument order.
 */
package app.desktop.crypto

import app.common.toHexString2
import cn.i4.openssl.ServerSecurity

internal fun toHexString2(data: ByteArray): String = data.toHexString2()

/** The cipher set up under the session name [functionName], with [id] as its cipher suite. */
internal fun ServerSecurity.createDecrypt(functionName: String, key: ByteArray, iv: ByteArray, id: Int): Boolean =
    createDecrypt(identify = functionName, key = key, iv = iv, cipherSuite = id)

/**
 * Encrypting counterpart, mapping the same four arguments the same way.
 */
internal fun ServerSecurity.createEncrypt(functionName: String, key: ByteArray, iv: ByteArray, id: Int): Boolean =
    createEncrypt(identify = functionName, key = key, iv = iv, cipherSuite = id)

/*
 * Derives a session key from the client's value and IV through ServerSecurity, then creates a
 * decryptor and an encryptor with that key, each tagged with the current frame count. Both ciphers
 * are created only when clientKey was assigned before initCipher runs.
 */
package app.desktop.crypto

import app.common.toHexString2
import app.desktop.state.VideoSessionState
import app.helper.logServerMessage
import cn.i4.openssl.ServerSecurity

/**
 * 加解密会话，负责将客户端协商的密钥/IV与 ServerSecurity 交互
 */
class CipherSession {

    /**
     * Serves as the encryptor's IV rather than as a key, and must be set beforehand or initCipher
     * creates no ciphers.
     */
    var clientKey: ByteArray? = null
    var clientIv: ByteArray? = null

    fun initCipher(a: ByteArray, iv: ByteArray) {
        val s = ServerSecurity.createSrpKey("", a, iv)
        this.clientIv = iv
        logServerMessage("[客户端密钥] a: " + toHexString2(a))
        logServerMessage("[客户端密钥] iv: " + toHexString2(iv))
        // 会话密钥不写入日志
        logServerMessage("[客户端密钥] key: " + if (s != null) "<redacted>" else null)
        if (s != null) {
            // The local copy lets the null check smart-cast the mutable property.
            val clientIv = clientIv
            if (clientIv != null && clientKey != null) {
                val createDecrypt = ServerSecurity.createDecrypt(
                    functionName = "",
                    key = s,
                    iv = clientIv,
                    id = VideoSessionState.frameCount
                )
                logServerMessage("[客户端密钥]解密器创建结果 : $createDecrypt")
                // The key is shared with the decryptor, and only the IV differs.
                val encrypt = ServerSecurity.createEncrypt(
                    functionName = "",
                    key = s,
                    iv = clientKey!!,
                    id = VideoSessionState.frameCount
                )
                logServerMessage("[客户端密钥]加密器创建结果 : $encrypt")
            }
        }
    }
}

/*
 * Completes an SRP key exchange from the server's parameters and, on success, sets up the native
 * cipher pair for the session. The number, generator, salt and b fields are combined in the native
 * library with the local handshake user name and password. The derived key and the library's
 * encrypt IV are then stored, and the server-sent IV is kept as the decrypt IV. When derivation
 * fails, all three fields keep their earlier values.
 */
package app.desktop

import app.common.toHexString2
import app.desktop.state.VideoSessionState
import app.helper.getOrCreateHandshakePassword
import app.helper.getOrCreateHandshakeUserName
import app.remote.packet.RelayLog
import cn.i4.openssl.OpensslSecurity
import proto.KeyExchange

object SrpKeyExchangeHandler {
    var secretKey: ByteArray? = null
    var decryptIv: ByteArray? = null
    var encryptIv: ByteArray? = null

    fun handleServerKeyExchange(serverKeyExchange: KeyExchange.SrpServerKeyExchange) {
        //----- 和服务端交换密钥
        //生成密钥
        val ok = OpensslSecurity.buildSrpIdentifyKey(
            serverKeyExchange.number.toByteArray(),
            serverKeyExchange.generator.toByteArray(),
            serverKeyExchange.salt.toByteArray(),
            serverKeyExchange.b.toByteArray(),
            getOrCreateHandshakeUserName(false),
            getOrCreateHandshakePassword(false)
        )
        RelayLog.logSocket("[密钥]密钥生成结果: $ok")
        if (ok) {
            secretKey = OpensslSecurity.getSrpIdentifyForKey()
            decryptIv = serverKeyExchange.iv.toByteArray()
            encryptIv = OpensslSecurity.getSrpIdentifyForEncryptIv()

            // 密钥本身不写入日志
            RelayLog.logSocket(StringBuilder().append("[密钥]密钥 :  ").append(secretKey?.let { "***" }).toString())
            RelayLog.logSocket(StringBuilder().append("[密钥]解码IV : ").append(decryptIv?.toHexString2()).toString())
            RelayLog.logSocket(StringBuilder().append("[密钥]编码IV : ").append(encryptIv?.toHexString2()).toString())
            // The fields are copied into locals so the null checks still hold while the ciphers
            // are built. Both ciphers share the key but use different IVs, and both take the
            // current frame count from the video session state.
            val key = secretKey
            val decIv = decryptIv
            val encIv = encryptIv
            if (key != null && decIv != null && encIv != null) {
                val decodeResult = OpensslSecurity.createDecrypt(key, decIv, VideoSessionState.frameCount)
                RelayLog.logSocket("[密钥]解密器创建结果 : $decodeResult")
                val encodeResult = OpensslSecurity.createEncrypt(key, encIv, VideoSessionState.frameCount)
                RelayLog.logSocket("[密钥]加密器创建结果 : $encodeResult")
            }

        }
    }
}

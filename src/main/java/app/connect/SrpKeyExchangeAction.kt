/*
 * Responds to the server's SRP key exchange (step 3) by sending the client's SRP value A and an
 * encryption IV, both read from OpensslSecurity. The values are wrapped in SrpClientKeyExchange
 * and length-prefixed with a varint. The result is written unencrypted to RemoteState.sender, but
 * only when encryption is enabled.
 */
package app.connect

import app.desktop.state.VideoSessionState
import app.helper.postEvent
import app.helper.prefixWithVarintLength
import app.remote.packet.RelayLog
import app.remote.handshake.RemoteState
import app.remote.protocol.MessageType
import remote.status.ConnectProgress
import cn.i4.frame.data.model.enums.ConnectStepStateValue
import cn.i4.openssl.OpensslSecurity
import com.blankj.utilcode.util.LogUtils
import com.google.protobuf.ByteString
import proto.KeyExchange

internal object SrpKeyExchangeAction : Function1<KeyExchange.SrpServerKeyExchange, Unit> {

    override fun invoke(it: KeyExchange.SrpServerKeyExchange) {
        val A = OpensslSecurity.getSrpIdentifyForA()
        val iv = OpensslSecurity.getSrpIdentifyForEncryptIv()
        // Both A and the IV must be present. If either is null, no message is built, no progress
        // event is posted and nothing is sent.
        val msg: ByteArray? = if (A != null && iv != null) {

            RelayLog.logSocket("3.发送SrpClientKeyExchange数据,开始交换密钥")
            ConnectProgress.StartShakingHandsStep3.apply {
                postEvent("ConnectingStepState" to ConnectStepStateValue(this, remark))
            }
            val keyExchange = KeyExchange.SrpClientKeyExchange.newBuilder()
                .setA(ByteString.copyFrom(A, 0, A.size))
                .setIv(ByteString.copyFrom(iv, 0, iv.size))
                .build()
            // The varint length prefix lets the receiver find where this message ends in the byte
            // stream.
            keyExchange.toByteArray().prefixWithVarintLength()
        } else {
            null
        }
        msg?.let { payload ->
            if (VideoSessionState.encryptEnabled) {
                // currentType is switched to SessionChallenge just before the write, and only when
                // a payload exists and encryption is enabled.
                RemoteState.currentType = MessageType.SessionChallenge
                RemoteState.sender?.write(payload)
            }
        }
    }
}

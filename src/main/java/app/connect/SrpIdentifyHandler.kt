/*
 * Answers a ServerHello by sending an SrpIdentify message that carries the handshake user name.
 * The message is prefixed with its varint length and sent unencrypted under the
 * SrpServerKeyExchange type. A ConnectingStepState event for handshake step 2 is posted before the
 * send. The ServerHello argument itself is never read.
 */
package app.connect

import app.helper.getOrCreateHandshakeUserName
import app.helper.postEvent
import app.helper.prefixWithVarintLength
import app.remote.packet.RelayLog
import app.remote.handshake.RemoteState
import app.remote.protocol.MessageType
import cn.i4.frame.data.model.enums.ConnectStepStateValue
import proto.KeyExchange
import remote.status.ConnectProgress

object SrpIdentifyHandler : (KeyExchange.ServerHello) -> Unit {
    /** 发送用户标识 */
    override fun invoke(p1: KeyExchange.ServerHello) {
        /** 获取ID */
        val byteArrayIdentify = KeyExchange.SrpIdentify.newBuilder().apply {
            var lastUserName = getOrCreateHandshakeUserName(false)
            setUsername(lastUserName)
        }.build().toByteArray()

        /** 打包提交数据到服务器 */
        val byteArrayIdentifyIntVarint = byteArrayIdentify.prefixWithVarintLength()
        log(RelayLog.LogTag.Socket, "2.发送SrpIdentify数据,开始识别用户")

        // Despite its name, this holds a ConnectProgress step, and its remark serves as the event
        // text.
        val remoteState1 = ConnectProgress.StartShakingHandsStep2

        postEvent(
            "ConnectingStepState" to ConnectStepStateValue(
                remoteState1,
                remoteState1.remark
            )
        )
        RemoteState.sendPacket(
            byteArrayIdentifyIntVarint,
            MessageType.SrpServerKeyExchange,
            encrypt = false
        )
    }
}

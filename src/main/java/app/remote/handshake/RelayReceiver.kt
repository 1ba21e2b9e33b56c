/*
 * Runs the first step of the key-exchange handshake when invoked; when restarting, it only calls
 * onSuccess. It serializes a ClientHello with SRP identify, prefixes it with its varint length,
 * logs it and posts a progress step. The packet goes out through RemoteState.sender only while
 * encryption is enabled.
 */
package app.remote.handshake

import app.desktop.state.VideoSessionState
import app.helper.postEvent
import app.helper.prefixWithVarintLength
import app.remote.protocol.MessageType
import app.remote.packet.RelayLog
import cn.i4.frame.data.model.enums.ConnectStepStateValue
import proto.KeyExchange
import remote.status.ConnectProgress

class RelayReceiver(
    private val onSuccess: () -> Unit,
    private val isRestart: Boolean,
) : () -> Unit {
    override fun invoke() {
        // A restart skips the handshake entirely: it sends no packet and posts no progress event.
        if (isRestart) {
            onSuccess()
            return
        }
        val clientHelloData =
            KeyExchange.ClientHello
                .newBuilder()
                .setIdentify(KeyExchange.Identify.IDENTIFY_SRP)
                .setEncryption(2)
                .build()
                .toByteArray()
        val packetData = clientHelloData.prefixWithVarintLength()
        RelayLog.logSocket("1.发送ClientHello数据，开始进入握手流程")
        postEvent(
                Pair(
                    "ConnectingStepState",
                    ConnectStepStateValue(
                        ConnectProgress.StartShakingHands,
                        ConnectProgress.StartShakingHands.remark,
                    ),
                ),
            )
        // The progress event is posted even when encryption is off, but then nothing is sent.
        // currentType is set before the write, so the next reply is read as ServerHello. The
        // packet is written raw, not through sendPacket, so it is not encrypted.
        if (VideoSessionState.encryptEnabled) {
            RemoteState.currentType = MessageType.ServerHello
            RemoteState.sender?.write(packetData)
        }
    }
}

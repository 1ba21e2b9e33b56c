/*
 * Decrypts and parses the payloads of message types 6, 7 and 8 and hands each one to the desktop,
 * clipboard, video, audio and file-transfer handlers. Each handler receives the raw bytes and the
 * shared RemoteControlState, and its MessageSequence number equals the matching MessageType code.
 * Types 6 and 7 do nothing unless VideoSessionState.encryptEnabled is set. A parse failure in
 * either of them posts an OtherError connect-state event. Type 6 answers with the desktop config,
 * may create the Vpx decoder and clears firstFrameSent.
 */
package app.connect

import app.helper.postEvent
import android.text.TextUtils
import app.common.runSafely
import app.remote.packet.RelayLog
import app.desktop.ClipboardEventHandler
import app.desktop.ControlMessageParser
import app.desktop.DesktopMessageHandler
import app.desktop.DisplaySettingHandler
import app.desktop.MouseCursorCache
import app.desktop.VideoPacketHandler
import app.desktop.state.VideoSessionState
import app.remote.audio.AudioState
import app.remote.handshake.RemoteState
import app.remote.protocol.MessageType
import app.state.RemoteControlState
import app.transfer.DirectoryReplyHandler
import app.transfer.DownloadReplyHandler
import app.transfer.UploadReplyHandler
import cn.i4.frame.data.model.enums.ConnectStateValue
import cn.i4.libvpx.VpxDecoder
import cn.i4.openssl.OpensslSecurity
import proto.Desktop
import proto.FileTransfer
import remote.status.ConnectStatus
import remote.status.MqttErrorCode
import remote.status.RemoteCommand

object RemoteMessageHandlers {
    @JvmStatic
    @MessageSequence(sequence = 6)
    fun handleDesktopConfigRequest(data: ByteArray, remoteState: RemoteControlState) {
        // Stamped before any parsing, so it is set even when encryption is off or parsing fails.
        remoteState.remoteDetails.connectionSuccessTime = System.currentTimeMillis()

        // Stays null unless decryption and parsing succeed with encryption on, and null skips the
        // reply block below.
        var request: Desktop.DesktopConfigRequest? = null
        if (VideoSessionState.encryptEnabled) {
            try {
                val message =
                    Desktop.HostToClient.parseFrom(
                        OpensslSecurity.run { data.decryptSafely() }
                    )
                log(
                    RelayLog.LogTag.Socket,
                    "6.解析[DesktopConfigRequest]消息成功 : " + message.configRequest
                )
                runSafely(DisplaySettingHandler(message))
                ControlMessageParser.parseOtherCommand(message)
                // The flag is read again after the handlers above have run. If it is now off,
                // request stays null and no config is sent.
                if (VideoSessionState.encryptEnabled) {
                    request = message.configRequest
                }
            } catch (e: Exception) {
                // The error event is posted only while encryption is still enabled, but the
                // failure is logged either way.
                if (VideoSessionState.encryptEnabled) {
                    postEvent("TransferConnectState" to ConnectStateValue(
                            ConnectStatus.OtherError,
                            "远控连接失败(" + MqttErrorCode.MessageParseError.codeString + ")"
                        )
                    )
                }
                log(
                    RelayLog.LogTag.Socket,
                    "6.解析[DesktopConfigRequest]消息失败 : " + e
                )
            }
        }

        if (request != null) {
            // The connecting flag is true only for the duration of this encrypted send.
            RemoteState.connecting = true
            RemoteState.sendPacket(
                ConnectMessages.sendDesktopConfig(),
                MessageType.HostToClient,
                encrypt = true
            )
            RemoteState.connecting = false
            val operate = remoteState.verifyInfo?.operate
            // The decoder is created only for Control or DemoMode. A null verifyInfo gives a null
            // operate, so creation is skipped.
            if (operate == RemoteCommand.Control || operate == RemoteCommand.DemoMode) {
                VpxDecoder.createDecoder(VideoSessionState.decoderId)
            }
            VideoSessionState.firstFrameSent = false
        }
    }

    @JvmStatic
    @MessageSequence(sequence = 8)
    fun handleFileReply(data: ByteArray, remoteState: RemoteControlState) {
        // Unlike types 6 and 7, file replies are decrypted without checking encryptEnabled.
        try {
            val reply =
                FileTransfer.FileReply.parseFrom(
                    OpensslSecurity.run { data.decryptSafely() }
                ) ?: return
            // Replies that carry a packet are not logged.
            if (!reply.hasPacket()) {
                log(
                    RelayLog.LogTag.FileTransfer,
                    "[文件传输]回复消息: " + reply
                )
            }
            // Every reply goes to the directory, upload and download handlers in that order,
            // whatever its kind.
            DirectoryReplyHandler.handleDirectoryReply(reply)
            UploadReplyHandler.handleUploadReply(reply)
            DownloadReplyHandler.handleDownloadReply(reply)
        } catch (e: Exception) {
            log(
                RelayLog.LogTag.Socket,
                "解析[FileTransfer]数据流失败:" + e
            )
            e.printStackTrace()
        }
    }

    @JvmStatic
    @MessageSequence(sequence = 7)
    fun handleHostToClient(data: ByteArray, remoteState: RemoteControlState) {
        // Type-7 payloads are dropped silently while encryption is disabled.
        if (!VideoSessionState.encryptEnabled) {
            return
        }
        try {
            val message =
                Desktop.HostToClient.parseFrom(
                    OpensslSecurity.run { data.decryptSafely() }
                ) ?: return
            ControlMessageParser.parseOtherCommand(message)
            DesktopMessageHandler.handleDesktopMessage(message)
            MouseCursorCache.updateCursor(message)
            runSafely(ClipboardEventHandler(message))
            // The lambda posts Succeeded only for Control or DemoMode. When it runs, verifyInfo
            // must be non-null because of the !!.
            VideoPacketHandler.handleVideoPacket(message) {
                val operate = remoteState.verifyInfo!!.operate
                if (operate == RemoteCommand.Control || operate == RemoteCommand.DemoMode) {
                    val status = ConnectStatus.Succeeded
                    postEvent("TransferConnectState" to ConnectStateValue(status, status.remark)
                    )
                }
            }
            // If the message has no audio packet, protobuf returns the default instance, so its
            // data is empty.
            val audioPacket = message.audioPacket
            // Audio is written only while needsRedraw is set, and a pending stop request is
            // cleared first. The single-thread executor queues the writes in arrival order, off
            // the calling thread.
            if (VideoSessionState.needsRedraw) {
                if (AudioState.stopRequested) {
                    AudioState.stopRequested = false
                }
                AudioState.executor.execute {
                    val pcm = audioPacket.data.toByteArray()
                    // Nothing is written while no player exists.
                    AudioState.player?.track?.write(pcm, 0, pcm.size)
                }
            }
            // time is a millisecond timestamp held as digits, and the delay is now minus time. For
            // example, with now at 1000500 and time "1000000", the delay is 500. Empty or
            // non-digit strings are skipped, and a digit string too long for a Long throws into
            // the catch below.
            if (message.hasTestDelay()) {
                val time = message.testDelay.time
                if (!time.isNullOrEmpty()) {
                    if (TextUtils.isDigitsOnly(time)) {
                        remoteState.remoteDetails.testDelay = System.currentTimeMillis() - time.toLong()
                    }
                }
            }
        } catch (e: Exception) {
            if (VideoSessionState.encryptEnabled) {
                postEvent("TransferConnectState" to ConnectStateValue(
                        ConnectStatus.OtherError,
                        "远控连接失败(" + MqttErrorCode.MessageParseError.codeString + ")"
                    )
                )
            }
            log(
                RelayLog.LogTag.Socket,
                "解析[HostToClient]数据流失败:" + e
            )
        }
    }
}

/*
 * Builds the protobuf handshake messages the client sends during connection setup. The session
 * response carries a fixed version of 2.5.1, eight CPU cores, the OS name "Android" and the device
 * model. The desktop config carries the video, audio and quality settings. The two send functions
 * only serialize a message, log its numbered step and post a "ConnectingStepState" progress event;
 * writing the bytes to the connection is left to the caller. buildSessionResponse is also used by
 * SessionRequestAction, which embeds its result in the client request.
 */
package app.connect

import android.os.Build
import app.desktop.state.VideoEncodingMapper
import app.desktop.state.VideoSessionState
import app.device.MmkvHolder
import app.helper.postEvent
import app.helper.toVerifyCode
import app.remote.packet.RelayLog
import remote.status.ConnectProgress
import cn.i4.frame.data.model.VerifyInfo
import cn.i4.frame.data.model.enums.ConnectStepStateValue
import com.blankj.utilcode.util.LogUtils
import proto.Common
import proto.Desktop
import proto.KeyExchange

object ConnectMessages {

    fun buildSessionResponse(verifyInfo: VerifyInfo): KeyExchange.SessionResponse {
        // The session type is derived from the verify info, so the same VerifyInfo always yields
        // the same type here and in SessionRequestAction.
        val sessionType = verifyInfo.toVerifyCode()

        val version = Common.Version.newBuilder()
            .setMajor(2)
            .setMinor(5)
            .setPatch(1)

        return KeyExchange.SessionResponse.newBuilder()
            .setVersion(version)
            .setSessionType(sessionType)
            .setCpuCores(8)
            .setOsName("Android")
            .setComputerName(Build.MODEL)
            .build()
    }

    /**
     * 构建桌面配置消息(第7步)并返回其字节
     */
    fun sendDesktopConfig(): ByteArray {
        // ORs every supported encoding flag into one bitmap, so flags 1 and 4 give 5, and an empty
        // set gives 0.
        val supportedFlagsBitmap =
            VideoSessionState.supportedEncodings.fold(0) { acc, cap -> acc or cap.toInt() }
        // Both the config and the encode config take their video encoding from the same decoderId,
        // so the two fields always agree.
        val byteArray = Desktop.ClientToHost.newBuilder()
            .setConfig(
                Desktop.DesktopConfig.newBuilder()
                    .setVideoEncoding(VideoEncodingMapper.toVideoEncoding(VideoSessionState.decoderId))
                    .setAudioEncoding(Desktop.AudioEncoding.AUDIO_ENCODING_OPUS)
                    .setUpdateInterval(20)
                    .setScaleFactor(100)
                    .setFlags(supportedFlagsBitmap)
                    .build()
            )
            .setVideoEncodeConfig(
                Desktop.VideoEncodeConifg.newBuilder()
                    .setVideoEncodingQuality(
                        MmkvHolder.mmkv
                            .decodeInt("PictureQuality", 3)
                    )
                    .setVideoEncodeType(VideoEncodingMapper.toVideoEncoding(VideoSessionState.decoderId))
                    .build()
            )
            .build()
            .toByteArray()
        RelayLog.logSocket("7.发送桌面配置消息")
        // Progress is reported as ConnectCompleted as soon as the config bytes are built, before
        // the caller has sent them.
        ConnectProgress.ConnectCompleted.apply {
            postEvent(
                "ConnectingStepState" to ConnectStepStateValue(
                    this,
                    remark
                )
            )
        }
        return byteArray
    }

    fun sendSessionResponse(verifyInfo: VerifyInfo): ByteArray {

        // The message is built fresh from verifyInfo on each call, so a changed VerifyInfo is
        // reflected in the next response.
        val byteArray = buildSessionResponse(verifyInfo).toByteArray()
        RelayLog.logSocket("6.发送会话响应信息")
        ConnectProgress.StartShakingHandsStep6.apply {
            postEvent("ConnectingStepState" to ConnectStepStateValue(this, remark))
        }

        return byteArray
    }
}

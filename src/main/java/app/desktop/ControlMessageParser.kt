/*
 * Dispatches JSON commands carried in HostToClient.otherCommand by their msgType field. Each
 * handler updates shared session state: VideoSessionState, DisplayNameRegistry or RemoteState. It
 * may also post an event or notify Listeners. Unknown msgType values are ignored silently.
 */
package app.desktop

import app.desktop.state.VideoSessionState
import app.helper.getOrCreateRemoteControlSession
import app.helper.postEvent
import app.remote.handshake.RemoteState
import cn.i4.frame.data.model.enums.ConnectStateValue
import cn.i4.protobuf.proto.desktop.CmdResult
import cn.i4.remote.R
import org.json.JSONObject
import proto.Desktop
import app.remote.packet.Listeners
import app.remote.packet.RelayLog
import remote.status.ConnectStatus
import remote.status.RelayErrorCode
import com.blankj.utilcode.util.StringUtils

object ControlMessageParser {
    fun parseOtherCommand(client: Desktop.HostToClient) {
        val otherCommand = client.otherCommand
        val commandStr = otherCommand?.commandJson
        // A null or empty commandJson means there is no command in this packet.
        if (commandStr == null || commandStr.isEmpty()) return
        try {
            val commandJson = JSONObject(commandStr)
            if (!commandJson.has("msgType")) return
            val type = commandJson.optString("msgType", "")

            when (type) {
                "CmdResult" -> handleCmdResult(commandJson)
                "DisconnectMsg" -> handleDisconnect(commandJson)
                "DisplaySetting" -> handleDisplaySetting(commandJson)
                "mouseKeyEnabledMsg" -> handleMouseKeyEnabled(commandJson)
            }
        } catch (e: Exception) {
            RelayLog.logSocket("解析commandJson消息失败 $client")
        }
    }

    fun handleMouseKeyEnabled(commandJson: JSONObject) {
        RelayLog.logSocket("收到被控制端禁用鼠标键盘消息 : $commandJson")
        // Without a state key nothing changes. A state value that is not a boolean falls back to
        // true.
        if (commandJson.has("state")) {
            VideoSessionState.decoderMode
            VideoSessionState.renderEnabled = commandJson.optBoolean("state", true)
            // Listeners are told the new value after it is stored, so they read the same value
            // back from VideoSessionState.
            Listeners.onFlagChanged(VideoSessionState.renderEnabled)
        }
    }

    fun handleDisplaySetting(commandJson: JSONObject) {
        RelayLog.logSocket("收到切换分辨率消息 : $commandJson")
        // If display_list is missing, neither the current name nor the list is touched.
        if (commandJson.has("display_list")) {
            val displayListArray = commandJson.optJSONArray("display_list")
            val preDisplayNames = DisplayNameRegistry.displayNames
            // A missing cur_display gives an empty string, and then no entry in the list will be
            // marked selected.
            DisplayNameRegistry.curDisplayName = commandJson.optString("cur_display").toString()
            // When display_list is not a JSON array, the current name is still updated but the old
            // list is kept.
            if (displayListArray != null) {
                val list: MutableList<String> = ArrayList()
                for (i in 0 until displayListArray.length()) {
                    val displayName = displayListArray.optString(i)
                    list.add(displayName)
                }
                DisplayNameRegistry.displayNames = list
            }
        }
    }

    fun handleDisconnect(commandJson: JSONObject) {
        RelayLog.logSocket("收到服务端断开连接消息 : $commandJson")
        // The sender is closed before the disconnected flag is set. The posted DisConnect event
        // carries the relay disconnect error code and a localized close message.
        RemoteState.sender?.close()
        RemoteState.disconnected = true
        postEvent("TransferConnectState" to ConnectStateValue(
                ConnectStatus.DisConnect,
                StringUtils.getString(R.string.public_close_remote),
                RelayErrorCode.DisconnectRelay.errorCode
            )
        )
    }

    fun handleCmdResult(commandJson: JSONObject) {
        RelayLog.log("[CMD]接收指令 : $commandJson")
        // Missing fields become empty strings. An empty guid matches only if the session value is
        // also empty.
        val guid = commandJson.optString("guid", "")
        val result = commandJson.optString("result", "")
        val workDir = commandJson.optString("workDir", "")

        // Results are published only for the current session's guid, so results from an earlier
        // connection are discarded.
        if (guid == getOrCreateRemoteControlSession(false)) {
            postEvent("CmdResult" to CmdResult(result, workDir))
        } else {
            RelayLog.log("[CMD]接收指令 : 非本次连接GUID $guid")
        }
    }

}

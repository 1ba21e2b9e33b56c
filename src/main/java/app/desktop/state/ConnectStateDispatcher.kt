/*
 * Turns the operate value of a remote control state into a "TransferConnectState" event. Ordinals
 * 2 and 3 first try to send a reboot or shutdown power command through the current sender. They
 * then post the matching shutdown-or-reboot status with a localized text. Ordinal 4 posts a
 * version-update status, 5 and 6 post success, and any other ordinal posts nothing.
 */
package app.desktop.state

import app.helper.postEvent
import app.desktop.message.PowerControlMessage
import app.desktop.message.buildDesktop
import app.remote.handshake.RemoteState
import app.util.StringResolver
import app.state.RemoteControlState
import cn.i4.frame.data.model.enums.ConnectStateValue
import cn.i4.openssl.OpensslSecurity
import cn.i4.remote.R
import proto.DesktopExtensions
import remote.status.ConnectStatus

object ConnectStateDispatcher {

    fun dispatchConnectState(state: RemoteControlState) {
        // This value is built on every call but used only by the 5, 6 branch.
        val sucConnectState = ConnectStateValue(
            ConnectStatus.Succeeded, ConnectStatus.Succeeded.remark
        )

        // 按操作类型的序号分发连接状态
        when (state.verifyInfo.operate.ordinal) {
            2 -> {
                postEvent("TransferConnectState" to buildPowerState(false)
                )
            }
            3 -> {
                postEvent("TransferConnectState" to buildPowerState(true)
                )
            }
            4 -> {
                postEvent("TransferConnectState" to ConnectStateValue(
                        ConnectStatus.VersionNeedUpdate, ConnectStatus.VersionNeedUpdate.remark
                    )
                )
            }
            5, 6 -> {
                postEvent("TransferConnectState" to sucConnectState
                )
            }
        }
    }

    /**
     * The flag selects the command: false builds a reboot message and true builds a shutdown
     * message. The command is written only when encryption is enabled and the native encrypt
     * returns non-null; otherwise nothing is sent. The status value is returned either way, so the
     * posted event does not show whether the host received the command.
     */
    fun buildPowerState(isPowerOff: Boolean): ConnectStateValue {
        val data = if (!isPowerOff) {
            val action = DesktopExtensions.PowerControl.Action.ACTION_REBOOT
            val data = buildDesktop(PowerControlMessage(action))
            val type = RemoteState.currentType
            if (VideoSessionState.encryptEnabled) {
                RemoteState.currentType = type
                val encrypt = OpensslSecurity.encrypt(data)
                if (encrypt != null) {
                    RemoteState.sender?.write(encrypt)
                }
            }
            ConnectStateValue(
                ConnectStatus.ShutdownOrReboot,
                StringResolver.getString(R.string.public_operate_reboot, null)
            )
        } else {
            val action = DesktopExtensions.PowerControl.Action.ACTION_SHUTDOWN
            val data = buildDesktop(PowerControlMessage(action))
            val type = RemoteState.currentType
            if (VideoSessionState.encryptEnabled) {
                RemoteState.currentType = type
                val encrypt = OpensslSecurity.encrypt(data)
                if (encrypt != null) {
                    RemoteState.sender?.write(encrypt)
                }
            }
            ConnectStateValue(
                ConnectStatus.ShutdownOrReboot,
                StringResolver.getString(R.string.public_operate_shutdown, null)
            )
        }
        return data
    }
}

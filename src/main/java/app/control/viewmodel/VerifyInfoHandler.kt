/*
 * Takes the verify info for a connection, reports Connecting, copies security code, account and
 * way into the saved remote verify info, and then publishes the info on RemoteState and sends it.
 */
package app.control.viewmodel

import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.frame.data.model.VerifyInfo
import cn.i4.frame.data.model.enums.ConnectStateValue
import app.remote.handshake.RemoteState
import remote.status.ConnectStatus

class VerifyInfoHandler(private val model: ControllerViewModel) : Function1<VerifyInfo, Unit> {
    override fun invoke(info: VerifyInfo) {
        val status = ConnectStatus.Connecting
        model.onConnectStateChanged(ConnectStateValue(status, status.remark))
        // Only these three fields are copied; every other field of the saved object keeps its
        // earlier value.
        model.remoteSave.verifyInfo.apply {
            securityCode = info.securityCode
            account = info.account
            way = info.way
        }
        RemoteState.verifyInfo = info
        // The PC asked for it (Control_Verify): it answers in the same session (ServerVerifyResult).
        RemoteState.sendVerifyInfo(info)
    }
}

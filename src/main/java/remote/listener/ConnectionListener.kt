/*
 * Declares the callbacks a connection raises as it verifies, changes state, reports errors and
 * messages, times out, closes and is destroyed. showMessage defaults info to a fixed message text
 * and code and arg to 0.
 */
package remote.listener

import cn.i4.frame.data.model.VerifyInfo
import cn.i4.frame.data.model.enums.ConnectStateValue

interface ConnectionListener {
    fun onVerified(info: VerifyInfo)
    fun onConnectStateChanged(state: ConnectStateValue, verifyInfo: VerifyInfo)
    fun onError(errorCode: Int)
    fun showMessage(
        type: Int,
        code: Int = 0,
        info: String = "重连成功",
        arg: Int = 0
    )
    fun onTimeout()
    /** active: the session was ended on purpose rather than lost. */
    fun onClose(active: Boolean)
    fun onDestroy()
}

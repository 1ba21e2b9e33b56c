package mqtt

import com.blankj.utilcode.util.OooO0OO_2
import o0OO00o.OooOO0O_2
import o0OO00o.OooOo00_2

class ConnectCallback(
    private val successCallback: () -> Unit,
    private val failureCallback: () -> Unit
) : OooOO0O_2 {
    /**
     * Logs the successful connect, then runs the success callback.
     */
    override fun OooO00o(token: OooOo00_2) {
        OooO0OO_2.OooO00o("Mqtt管理:" + "[MQTT连接]成功")
        successCallback()
    }

    /**
     * Logs the error, then runs the failure callback; the cause is not passed on.
     */
    override fun OooO0O0(token: OooOo00_2, e: Throwable) {
        OooO0OO_2.OooO00o("Mqtt管理:" + "[MQTT连接]失败, $e")
        failureCallback()
    }
}

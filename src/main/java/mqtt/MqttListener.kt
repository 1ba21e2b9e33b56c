package mqtt

import com.blankj.utilcode.util.OooO0OO_2
import o0OO00o.OooOOO_2
import o0OO00o.Oooo000_2
import o0OO00o.o00Ooo_2

/**
 * Logs each listener event, then forwards it to the matching handler.
 */
class MqttListener(
    private val failureHandler: (Throwable) -> Unit,
    private val messageHandler: (String, o00Ooo_2) -> Unit,
    private val completeHandler: (OooOOO_2) -> Unit
) : Oooo000_2 {
    override fun OooO00o(e: Throwable) {
        OooO0OO_2.OooO00o("Mqtt管理:" + "[消息监听] 出错 : $e")
        failureHandler(e)
    }

    /**
     * The full message is logged, so large payloads end up in the log.
     */
    override fun OooO0O0(topic: String, message: o00Ooo_2) {
        OooO0OO_2.OooO00o("Mqtt管理:" + "[消息监听] 收到 [$topic] 消息 : $message")
        messageHandler(topic, message)
    }

    override fun OooO0Oo(token: OooOOO_2) {
        OooO0OO_2.OooO00o("Mqtt管理:" + "[消息监听] 完成token = ${token.message}")
        completeHandler(token)
    }
}

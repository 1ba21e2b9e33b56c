package mqtt

import com.blankj.utilcode.util.OooO0OO_2
import o0OO00o.OooOO0O_2
import o0OO00o.OooOo00_2

/**
 * Only logs the publish outcome; nothing is retried.
 */
class PublishCallback(val message: String, val topic: String) : OooOO0O_2 {
    override fun OooO00o(token: OooOo00_2) {
        OooO0OO_2.OooO00o("Mqtt管理:" + "[发送消息] $message 到 $topic 成功")
    }

    override fun OooO0O0(token: OooOo00_2, e: Throwable) {
        OooO0OO_2.OooO00o("Mqtt管理:" + "[发送消息] $message 到 $topic 失败  $e")
    }
}

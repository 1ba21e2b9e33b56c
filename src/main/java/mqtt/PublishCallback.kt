/*
 * Logs whether a publish succeeded or failed, quoting the message text and topic; nothing else
 * happens on either outcome.
 */
package mqtt

import com.blankj.utilcode.util.LogUtils
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken

class PublishCallback(val message: String, val topic: String) : IMqttActionListener {
    override fun onSuccess(token: IMqttToken?) {
        LogUtils.d("Mqtt管理:" + "[发送消息] $message 到 $topic 成功")
    }

    override fun onFailure(token: IMqttToken?, e: Throwable?) {
        LogUtils.d("Mqtt管理:" + "[发送消息] $message 到 $topic 失败  $e")
    }
}

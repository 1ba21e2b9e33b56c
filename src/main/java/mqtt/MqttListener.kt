/*
 * Adapts Paho's MqttCallback to three function handlers, logging each event before forwarding it
 * unchanged.
 */
package mqtt

import com.blankj.utilcode.util.LogUtils
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttMessage

class MqttListener(
    private val failureHandler: (Throwable) -> Unit,
    private val messageHandler: (String, MqttMessage) -> Unit,
    private val completeHandler: (IMqttDeliveryToken) -> Unit
) : MqttCallback {
    /**
     * The cause here is non-null; MqttManager's dispatcher substitutes an exception when Paho
     * passes null.
     */
    override fun connectionLost(e: Throwable) {
        LogUtils.d("Mqtt管理:" + "[消息监听] 出错 : $e")
        failureHandler(e)
    }

    override fun messageArrived(topic: String, message: MqttMessage) {
        LogUtils.d("Mqtt管理:" + "[消息监听] 收到 [$topic] 消息 : $message")
        messageHandler(topic, message)
    }

    /**
     * Objects such as NoOpCallback fit completeHandler when nothing should happen on delivery.
     */
    override fun deliveryComplete(token: IMqttDeliveryToken) {
        LogUtils.d("Mqtt管理:" + "[消息监听] 完成token = ${token.message}")
        completeHandler(token)
    }
}

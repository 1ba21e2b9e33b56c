/*
 * Keeps the one shared MQTT client and fans its callbacks out to every registered listener;
 * publish sends at QoS 0, not retained, through runSafely.
 */
package mqtt

import android.annotation.SuppressLint
import app.common.runSafely
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttMessage

object MqttManager {

    @SuppressLint("StaticFieldLeak")
    var client: MqttAndroidClient? = null
        set(value) {
            field = value
            value?.setCallback(dispatcher)
        }

    /** The client's callbacks go to every registered listener. */
    val listeners = mutableListOf<MqttCallback>()

    private val dispatcher = object : MqttCallback {
        override fun connectionLost(cause: Throwable?) {
            // Each method iterates a copy, so listeners may add or remove themselves mid-dispatch;
            // a null cause becomes a generic exception.
            listeners.toList().forEach { it.connectionLost(cause ?: Exception("connection lost")) }
        }

        override fun messageArrived(topic: String, message: MqttMessage) {
            listeners.toList().forEach { it.messageArrived(topic, message) }
        }

        override fun deliveryComplete(token: IMqttDeliveryToken) {
            listeners.toList().forEach { it.deliveryComplete(token) }
        }
    }

    fun publish(topic: String, msg: String) {
        runSafely(PublishAction(msg, 0, topic, false))
    }
}

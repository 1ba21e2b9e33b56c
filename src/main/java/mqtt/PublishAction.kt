/*
 * Publish step as a function object: invoking it encodes the text as UTF-8 and sends it on the
 * shared client.
 */
package mqtt

import org.eclipse.paho.client.mqttv3.MqttMessage

class PublishAction(
    private val msg: String,
    private val qos: Int,
    private val topic: String,
    private val retained: Boolean
) : () -> Unit {
    override fun invoke() {
        val message = MqttMessage(msg.toByteArray(Charsets.UTF_8)).apply {
            this.qos = this@PublishAction.qos
            isRetained = retained
        }
        // With no client set, nothing is sent or logged.
        MqttManager.client?.also { client ->
            client.publish(topic, message, null, PublishCallback(msg, topic))
        }
    }
}

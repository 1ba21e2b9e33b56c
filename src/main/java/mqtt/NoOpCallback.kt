/*
 * Delivery-complete handler that does nothing with the token it receives.
 */
package mqtt

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken

object NoOpCallback : (IMqttDeliveryToken) -> Unit {
    override fun invoke(token: IMqttDeliveryToken) {
        // noOp
    }
}

/*
 * Connect step as a function object: invoking it connects the shared client with these options and
 * routes the outcome to the two callbacks.
 */
package mqtt

import org.eclipse.paho.client.mqttv3.MqttConnectOptions

class ConnectServiceAction(
    private val options: MqttConnectOptions,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : () -> Unit {
    override fun invoke() {
        //创建 Service 并连接
        MqttManager.client?.also { client ->
            client.connect(options, null, ConnectCallback(onSuccess, onFailure))
        }
    }
}

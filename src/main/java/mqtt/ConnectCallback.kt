/*
 * Turns a connect attempt's outcome into one of two plain callbacks after logging it; the token is
 * ignored in both cases.
 */
package mqtt

import com.blankj.utilcode.util.LogUtils
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken

class ConnectCallback(
    private val successCallback: () -> Unit,
    private val failureCallback: () -> Unit
) : IMqttActionListener {
    override fun onSuccess(token: IMqttToken?) {
        LogUtils.d("Mqtt管理:" + "[MQTT连接]成功")
        successCallback()
    }

    /**
     * The error is only logged; failureCallback receives no argument.
     */
    override fun onFailure(token: IMqttToken?, e: Throwable?) {
        LogUtils.d("Mqtt管理:" + "[MQTT连接]失败, $e")
        failureCallback()
    }
}

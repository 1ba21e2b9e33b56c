/*
 * Mutable MQTT connection record with optional info, an initial-report flag starting false and a
 * device report state starting at Fail.
 */
package cn.i4.frame.network.mqtt.data

import androidx.annotation.Keep
import app.relay.ConnectState
import cn.i4.frame.data.model.MqttInfoBean

@Keep
data class MqttConnectInfo(
    var info: MqttInfoBean? = null,
    var isInitReport: Boolean = false,
    var deviceReport: ConnectState = ConnectState.Fail,
)

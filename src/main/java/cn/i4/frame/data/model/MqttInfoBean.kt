/*
 * Holds MQTT connection settings and builds point-to-point topic strings from parentTopic and a
 * client id.
 */
package cn.i4.frame.data.model

import androidx.annotation.Keep

@Keep
data class MqttInfoBean(
    var cleanSession: Boolean,
    var endPoint: String,
    var port: Int,
    var clientId: String,
    var instanceId: String,
    var mq4IotTopic: String = "",
    var parentTopic: String,
    var qos: Int,
    var username: String,
    var password: String,
) {
    fun readClientId(): String {
        return if (clientId == null) "" else clientId!!
    }

    fun readCurrentTopic(): String {
        return parentTopic + "/p2p/" + clientId
    }

    /**
     * Follows the same pattern as readCurrentTopic, but for any client id, so parentTopic "root"
     * with "c1" gives "root/p2p/c1".
     */
    fun toTopic(clientId: String): String {
        return "$parentTopic/p2p/$clientId"
    }


    fun readParentTopic(): String {
        return parentTopic
    }
}

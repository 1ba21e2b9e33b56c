/*
 * Packet that wraps MqttActionInfo parameters with a message type and an integer send time.
 */
package cn.i4.frame.network.mqtt.data.packet

import androidx.annotation.Keep

@Keep
data class MqttActionPack(
    /**消息类型*/
    var msgType: Int,
    /**消息发送时间*/
    var msgTime: Int,
    /**放置一些参数信息*/
    var param: MqttActionInfo
)

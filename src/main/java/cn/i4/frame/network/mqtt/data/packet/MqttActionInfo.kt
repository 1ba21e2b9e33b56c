package cn.i4.frame.network.mqtt.data.packet

import androidx.annotation.Keep

/**
 * 互动时，参数信息
 */

@Keep
data class MqttActionInfo(
    /**用户行为*/
    var action: Int,
    /**行为描述*/
    var actionMsg: String,
    /**用户id*/
    var userId: Int,
    var code: String
)

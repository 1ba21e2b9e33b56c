package cn.i4.frame.network.mqtt.data.packet

import androidx.annotation.Keep
import cn.i4.frame.data.model.DeviceInfo

/**
 * 上报设备信息
 */
@Keep
data class MqttDevicePack(
    var action: Int,
    /**消息类型*/
    var msgType: Int,
    /**是否在线*/
    var online: Int,
    /**绑定状态*/
    var bind: Int,
    /**客户端标示*/
    var clientPlatform: String,
    var info: DeviceInfo? = null
)

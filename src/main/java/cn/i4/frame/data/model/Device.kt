/*
 * Holds one device's record; it is Serializable, as are its DeviceInfo and DeviceSettings members,
 * and @Keep stops code shrinking from renaming its fields.
 */
package cn.i4.frame.data.model

import androidx.annotation.Keep

import java.io.Serializable

/**
 *@描述 设备信息
 */
@Keep
class Device : Serializable {
    var clientPlatform: Int = 0
    var info: DeviceInfo = DeviceInfo()
    var id = 0
    var code: String = ""   // 连接码
    var bind: Int = 0       // 是否绑定 是/否
    var online: Int = 0     // 在线状态
    var onlineTimestamp: Long = 0L//在线 离线时间
    var currentUserId = ""//当前用户id
    /**
     * Unlike info, settings is nullable and starts as null.
     */
    var settings: DeviceSettings? = null
    override fun toString(): String {
        return "Device(clientPlatform=$clientPlatform, info=$info, id=$id, code='$code', bind=$bind, online=$online, onlineTimestamp=$onlineTimestamp, currentUserId='$currentUserId', settings=$settings)"
    }
}

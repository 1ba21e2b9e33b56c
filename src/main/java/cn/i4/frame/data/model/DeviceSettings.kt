/*
 * Holds per-device settings; onlineOfflineNotice defaults to 1 when not given.
 */
package cn.i4.frame.data.model

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class DeviceSettings(
    var onlineOfflineNotice: Int = 1,// 上下线消息提醒
) : Serializable

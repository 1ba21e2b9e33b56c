/*
 * Holds per-device options; onlineOfflineNotice is an Int defaulting to 1.
 */
package cn.i4.frame.data.model

import androidx.annotation.Keep

@Keep
data class LocalDevicesSettings(
        // 是否开启设备上下线提醒
        var onlineOfflineNotice: Int = 1
)

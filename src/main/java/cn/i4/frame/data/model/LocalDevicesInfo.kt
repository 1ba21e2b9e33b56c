/*
 * Pairs a device's identifiers and online timestamp with its Info record and nullable settings.
 */
package cn.i4.frame.data.model

import androidx.annotation.Keep

@Keep
data class LocalDevicesInfo(

        var bind: Int,

        var code: String,

        var currentUserId: Int,

        var id: Int,

        var info: Info,

        var onlineTimestamp: Long,

        // 设备设置信息
        var settings: LocalDevicesSettings? = null
)

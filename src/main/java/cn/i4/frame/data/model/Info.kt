/*
 * Holds a device's hardware, network and system details as mutable properties; is64bit is an Int,
 * not a Boolean.
 */
package cn.i4.frame.data.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class Info(

    var connectionCode: String,

    var cpuInfo: String,

    var deviceName: String,

    var is64bit: Int,

    var memoryInfo: String,

    var privateIP: String,

    var publicIP: String,

    var remark: String,

    var screenInfo: String,

    var startTime: Long,

    var systemOsVer: String,

    )

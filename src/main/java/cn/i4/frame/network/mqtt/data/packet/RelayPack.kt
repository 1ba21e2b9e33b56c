/*
 * Holds a relay reply's error status, relay address, session fields and host CPU and memory
 * readings as mutable properties.
 */
package cn.i4.frame.network.mqtt.data.packet

import androidx.annotation.Keep

@Keep
data class RelayPack(
    var err: Int,
    var errMsg: String,
    var msgId: Int,
    var relayIp: String,
    var relayPort: String,
    var remotePort: Int,
    var remoteToken: String,
    var session: String,
    var time: Int,

    var mainExeOnline: Boolean,
    var winVer: String,
    var serviceProvider: String,
    var cpuFreq: Float,
    var cpuRate: Float,
    var memoryFree: Long,
    var memoryRate: Float,
    var memoryTotal: Long
)

/*
 * Nests the controlled device's hardware, network and system details under a "controlDevice" key
 * in the report object. It then passes the same object to addBasicInfo so that builder can add its
 * own fields afterwards.
 */
package app.report

import app.common.buildJson
import app.common.putPair
import cn.i4.frame.data.model.DeviceInfo
import org.json.JSONObject

/**
 * Lambda for adding controlled device information
 */
internal class DeviceInfoReportBuilder(
    private val deviceInfo: DeviceInfo,
    private val addBasicInfo: (JSONObject) -> Unit
) : (JSONObject) -> Unit {
    override fun invoke(p1: JSONObject) {
        // A null protocolVersion is written as an empty string. userID is added separately with
        // putPair once the other fields are built.
        val deviceJson = buildJson(
            "baseBoardInfo" to deviceInfo.baseBoardInfo,
            "clientPlatform" to deviceInfo.clientPlatform,
            "connectionCode" to deviceInfo.connectionCode,
            "cpuInfo" to deviceInfo.cpuInfo,
            "deviceName" to deviceInfo.deviceName,
            "graphicsInfo" to deviceInfo.graphicsInfo,
            "hardDiskInfo" to deviceInfo.hardDiskInfo,
            "is64bit" to deviceInfo.is64bit,
            "macAddress" to deviceInfo.macAddress,
            "memoryInfo" to deviceInfo.memoryInfo,
            "netCardInfo" to deviceInfo.netCardInfo,
            "pcProtocolVer" to (deviceInfo.protocolVersion ?: ""),
            "privateIP" to deviceInfo.privateIP,
            "publicIP" to deviceInfo.publicIP,
            "screenInfo" to deviceInfo.screenInfo,
            "systemOsVer" to deviceInfo.systemOsVer
        ).apply { putPair("userID" to deviceInfo.id) }

        p1.putPair("controlDevice" to deviceJson)
        // This runs after controlDevice is set, so both sets of entries end up in the same object
        // p1.
        addBasicInfo.invoke(p1)
    }
}

/*
 * Builds the device and user report JSON and hands it to logReport for encryption and upload.
 * buildBasicInfoJson fills the fixed fields and adds userID when a cached login parses. It then
 * passes the object to the caller's callback before converting it to a string. sendReport uses
 * this with a PointMenuReportBuilder for menu clicks.
 */
package app.report

import android.os.Build
import app.channel.ChannelResolver
import app.common.addJsonObject
import app.common.invokeOrEmpty
import app.common.putPair
import app.device.DeviceInfo2
import app.report.DeviceInfo2 as ReportDeviceInfo
import app.device.MmkvHolder
import app.helper.getLocalDeviceCode
import app.helper.getOrCreateStoredValue
import cn.i4.frame.data.database.tab.LoginInfoTable
import com.google.gson.reflect.TypeToken
import jsonutil.JsonParser
import org.json.JSONObject

/**
 * 上报用户点击的菜单：以设备信息为基础构建 JSON，
 * 由 [PointMenuReportBuilder] 补充扩展字段后上报。
 *
 * @param menuId 用户点击菜单 ID
 */
fun sendReport(menuId: Int) {
    // The finished JSON string goes to logReport, which can skip the upload for developer or
    // debuggable builds.
    buildBasicInfoJson(
        addBasicInfo = PointMenuReportBuilder(menuId)
    ).logReport()
}

/**
 * 采集设备/系统信息和当前登录用户信息，构建完整的上报 JSON 字符串。
 *
 * @param addBasicInfo 在返回前对 JSON 追加扩展字段
 * @return 上报 JSON 字符串
 */
fun buildBasicInfoJson(
    addBasicInfo: (JSONObject) -> Unit,
): String {
    // Two different DeviceInfo2 types are used here: pcguid comes from app.device.DeviceInfo2, and
    // the other device fields come from the app.report one through the ReportDeviceInfo alias.
    val json = addJsonObject(
        "baseBoardInfo" to "",
        "clientPlatform" to 5,
        "clientSession" to getOrCreateStoredValue("ReportClientSession", false),
        "connectionCode" to getLocalDeviceCode(),
        "cpuInfo" to ReportDeviceInfo.platform,
        "deviceModel" to Build.MODEL,
        "deviceName" to Build.BRAND,
        "graphicsInfo" to "",
        "hardDiskInfo" to ReportDeviceInfo.totalStorage,
        "is64bit" to ReportDeviceInfo.cpuCount,
        "macAddress" to ReportDeviceInfo.macAddress,
        "memoryInfo" to ReportDeviceInfo.totalMemory,
        "netCardInfo" to "",
        "pcProtocolVer" to ReportDeviceInfo.libraryVersion,
        "pcguid" to DeviceInfo2.getDeviceId(),
        "osVersion" to "Android ${Build.VERSION.RELEASE}_${Build.VERSION.SDK_INT}",
        "clientVersion" to ReportDeviceInfo.appVersionName,
        "privateIP" to invokeOrEmpty(WifiIpAddressProvider),
        "publicIP" to invokeOrEmpty(DeviceUniqueIdProvider),
        "screenInfo" to ReportDeviceInfo.screenResolution,
        "systemOsVer" to "Android " + Build.VERSION.RELEASE,
        "type" to "36",
        "ip" to invokeOrEmpty(DeviceUniqueIdProvider),
        "channelType" to ChannelResolver.resolve(),
    )

    // 读取本地缓存的登录用户信息，解析失败时视为未登录
    val loginInfo: LoginInfoTable? = try {
        // With the empty default, a missing key takes the null branch without calling the parser.
        val userInfo = MmkvHolder.mmkv.getString("LoginUserInfo", "")
        if (!userInfo.isNullOrEmpty()) {
            // A parse failure is caught below, and the report is sent without a userID, just as
            // for a logged-out user.
            JsonParser.fromJson(userInfo, object : TypeToken<LoginInfoTable>() {}.type) as LoginInfoTable?
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }

    loginInfo?.let { info ->
        json.putPair("userID" to info.userId)
    }

    // The callback runs after all base fields and userID are in place, so it sees the complete
    // object.
    addBasicInfo.invoke(json)

    return json.toString()
}

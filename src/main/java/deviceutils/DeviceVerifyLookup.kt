/*
 * Looks up a device's saved verification in the JSON list kept in MMKV.
 */
package deviceutils

import app.device.MmkvHolder
import app.verify.devices.DeviceVerifyListType
import cn.i4.frame.data.mmkv.DeviceVerify
import json.JsonParser

/** The verification saved for [deviceCode] (MMKV "DeviceVerifySave"), or null. */
fun findDeviceVerify(deviceCode: String): DeviceVerify? {
    val json = MmkvHolder.mmkv.getString("DeviceVerifySave", "") ?: ""
    if (json.isEmpty()) return null
    // JSON that fails to parse is treated as an empty list, so the lookup returns null instead of
    // throwing.
    val list: List<DeviceVerify> = try {
        JsonParser.fromJson<List<DeviceVerify>>(json, DeviceVerifyListType().type)
    } catch (e: Exception) {
        emptyList()
    }
    // When codes are duplicated, the first matching entry wins.
    return list.firstOrNull { it.deviceCode == deviceCode }
}

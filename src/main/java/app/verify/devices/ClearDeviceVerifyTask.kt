/*
 * Clears stored credentials for one device in the saved DeviceVerify list: the account name and
 * password for the account scene, or the security code for the security-code scene.
 */
package app.verify.devices

import cn.i4.frame.data.mmkv.DeviceVerify
import json.JsonParser
import remote.status.VerifyScene
import app.device.MmkvHolder

class ClearDeviceVerifyTask(
    private val deviceCode: String,
    private val verifyWay: VerifyScene
) : () -> Unit {
    override fun invoke() {
        val json = MmkvHolder.mmkv.getString("DeviceVerifySave", "") ?: ""
        val list: MutableList<DeviceVerify> = if (json.isEmpty()) {
            mutableListOf()
        } else {
            // Unparseable JSON yields an empty list, so nothing matches and the stored string is
            // left untouched.
            try { JsonParser.fromJson<MutableList<DeviceVerify>>(json, DeviceVerifyListType().type) }
            catch (e: Exception) { mutableListOf() }
        }

        var modified = false
        for (item in list) {
            if (item.deviceCode != deviceCode) continue
            when (verifyWay) {
                VerifyScene.DevicesAccount -> {
                    item.accountName = ""
                    item.accountPwd = ""
                }
                VerifyScene.DevicesSecurityCode -> {
                    item.securityCode = ""
                }
                else -> continue
            }
            modified = true
        }
        // Rewrites only when an entry changed. Other scenes skip entries via continue, so they
        // never write.
        if (modified) {
            MmkvHolder.mmkv.putString("DeviceVerifySave", JsonParser.toJson(list))
        }
    }
}

/*
 * Saves a VerifyInfo into persistent storage, updating or appending the entry for its device code.
 * The QuickControl scene goes to the QuickInfo list with the quick code. Every other scene goes to
 * the DeviceVerify list, where the account scene stores name and password and the security-code
 * scene stores the code. Each branch reads the JSON, parses it, edits it, and writes the whole
 * list back.
 */
package app.verify.devices

import cn.i4.frame.data.mmkv.DeviceVerify
import cn.i4.frame.data.mmkv.QuickInfo
import cn.i4.frame.data.model.VerifyInfo
import json.JsonParser
import remote.status.VerifyScene
import app.device.MmkvHolder

class SaveVerifyInfoTask(private val verifyInfo: VerifyInfo) : () -> Unit {

    override fun invoke() {
        when (verifyInfo.way) {
            VerifyScene.QuickControl -> {
                // Quick control — find or append entry by deviceCode
                val verify = verifyInfo
                val json = MmkvHolder.mmkv.getString("QuickInfoSave", "") ?: ""
                val list: MutableList<QuickInfo> = if (json.isEmpty()) {
                    mutableListOf()
                } else {
                    // Unparseable JSON gives an empty list, so the rewrite below replaces the old
                    // string with just the new entry.
                    try { JsonParser.fromJson<MutableList<QuickInfo>>(json, QuickInfoListType().type) }
                    catch (e: Exception) { mutableListOf() }
                }

                var found = false
                for (item in list) {
                    // Codes are compared exactly here, unlike the space-insensitive match in
                    // DeviceCodeMatcher. Every matching entry is updated, not just the first.
                    if (item.deviceCode == verify.deviceCode) {
                        item.verifyCode = verify.quickCode
                        found = true
                    }
                }
                if (!found) {
                    list.add(QuickInfo(verify.deviceCode, verify.quickCode))
                }
                MmkvHolder.mmkv.putString("QuickInfoSave", JsonParser.toJson(list))
            }

            else -> {
                // Device verify — find or append entry by deviceCode
                val verify = verifyInfo
                val json = MmkvHolder.mmkv.getString("DeviceVerifySave", "") ?: ""
                val list: MutableList<DeviceVerify> = if (json.isEmpty()) {
                    mutableListOf()
                } else {
                    try { JsonParser.fromJson<MutableList<DeviceVerify>>(json, DeviceVerifyListType().type) }
                    catch (e: Exception) { mutableListOf() }
                }

                var found = false
                for (item in list) {
                    if (item.deviceCode == verify.deviceCode) {
                        // Scenes other than the two handled leave the entry unchanged but still
                        // count as found, so the list is rewritten as is.
                        when (verify.way) {
                            VerifyScene.DevicesAccount -> {
                                item.accountName = verify.account.name
                                item.accountPwd = verify.account.password
                                // The value 1 marks the account scene here, and 2 marks the
                                // security-code scene below.
                                item.previousVerify = 1
                            }
                            VerifyScene.DevicesSecurityCode -> {
                                item.securityCode = verify.securityCode
                                item.previousVerify = 2
                            }
                            else -> {}
                        }
                        found = true
                    }
                }

                if (found) {
                    MmkvHolder.mmkv.putString("DeviceVerifySave", JsonParser.toJson(list))
                } else {
                    val device = verifyInfo
                    // Stored number of the verify way, taken from its position in the enum
                    val previousVerify: Int = when (device.way.ordinal) {
                        0 -> 1
                        2 -> 2
                        else -> 0
                    }
                    val previousWay: Int = when (device.way.ordinal) {
                        0 -> 1
                        2 -> 2
                        else -> 0
                    }
                    val acctName = device.account.name
                    val acctPwd = device.account.password
                    val secCode = device.securityCode
                    // A new entry carries all credential fields from verifyInfo, whichever scene
                    // it came from.
                    list.add(DeviceVerify(device.deviceCode, previousVerify, previousWay, acctName, acctPwd, secCode))
                    MmkvHolder.mmkv.putString("DeviceVerifySave", JsonParser.toJson(list))
                }
            }
        }
    }
}

/*
 * Deletes every saved QuickInfo entry whose device code matches, ignoring spaces, and writes the
 * list back.
 */
package app.verify.devices

import cn.i4.frame.data.mmkv.QuickInfo
import json.JsonParser
import app.device.MmkvHolder

class RemoveQuickInfoTask(
    private val deviceCode: String
) : () -> Unit {
    override fun invoke() {
        val json = MmkvHolder.mmkv.getString("QuickInfoSave", "") ?: ""
        val list: MutableList<QuickInfo> = if (json.isEmpty()) {
            mutableListOf()
        } else {
            try { JsonParser.fromJson<MutableList<QuickInfo>>(json, QuickInfoListType().type) }
            catch (e: Exception) { mutableListOf() }
        }

        list.removeAll(DeviceCodeMatcher(deviceCode))
        // Always rewrites, even when nothing was removed. An unparseable stored value becomes an
        // empty list.
        MmkvHolder.mmkv.putString("QuickInfoSave", JsonParser.toJson(list))
    }
}

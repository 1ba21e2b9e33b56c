/*
 * Resolves the app's channel name. A cached MMKV value under AppChannelName is returned directly
 * only if it parses to a number of at least 50000; otherwise "channelType" is read from the
 * application meta-data. Any failure or empty result falls back to "50000", and the outcome is
 * cached before returning.
 */
package app.channel

import android.content.pm.PackageManager
import android.text.TextUtils
import app.device.MmkvHolder
import com.blankj.utilcode.util.Utils

object ChannelResolver {
   fun resolve():String {
        var cannelname = "50000"
        val appName = MmkvHolder.mmkv.getString("AppChannelName", null)
        if (!appName.isNullOrEmpty()) {
            // A cached numeric channel of at least 50000 is used as is
            if ((appName.toIntOrNull() ?: 0) >= 50000) {
                return appName
            }
        }
        try {
            val appInfo = Utils.getApp().packageManager
                ?.getApplicationInfo(
                    Utils.getApp().packageName,
                    PackageManager.GET_META_DATA
                )
            val metaData = appInfo?.metaData
            // Bundle.getString returns null when "channelType" holds an integer, so getInt is
            // tried next; for example, meta-data 50012 yields "50012".
            cannelname = if (metaData != null) (metaData.getString("channelType") ?: metaData.getInt("channelType", 50000).toString()) else "50000"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            cannelname = "50000"
        }

        if (TextUtils.isEmpty(cannelname)) {
            cannelname = "50000"
        }
        MmkvHolder.mmkv.putString("AppChannelName", cannelname)

        return cannelname
    }
}

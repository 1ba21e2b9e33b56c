package app.channel

import android.content.pm.PackageManager
import android.text.TextUtils
import app.device.MmkvHolder
import com.blankj.utilcode.util.OooOo00_2

object ChannelResolver {
   fun resolve():String {
        var cannelname = "50000"
        val appName = MmkvHolder.mmkv.getString("AppChannelName")
        if (!appName.isNullOrEmpty()) {
            // A cached numeric channel of at least 50000 is used as is
            if ((appName.toIntOrNull() ?: 0) >= 50000) {
                return appName
            }
        }
        try {
            val appInfo = OooOo00_2.OooO00o().packageManager
                ?.getApplicationInfo(
                    OooOo00_2.OooO00o().packageName,
                    PackageManager.GET_META_DATA
                )
            val metaData = appInfo?.metaData
            cannelname = if (metaData != null) metaData.get("channelType").toString() else "50000"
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

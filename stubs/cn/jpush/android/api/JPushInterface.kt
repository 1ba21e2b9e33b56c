// Stand-in for the JPush SDK's JPushInterface (the SDK is not served; a push service is not rebuilt);
// only the members the app calls. init makes a registration id for this install, keeps it, and hands it
// to the app's receiver (JPushMessageReceiver.onConnected) by broadcast; the other settings are kept.
package cn.jpush.android.api

import android.content.Context
import android.content.Intent
import cn.jpush.android.service.JPushMessageReceiver
import java.util.UUID

object JPushInterface {
    private const val PREFS = "jpush_standin"

    /**
     * Empty here; the SDK switches its debug logging on or off with this call.
     */
    @JvmStatic
    fun setDebugMode(debug: Boolean) {}

    @JvmStatic
    fun init(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.getString("registrationId", null) == null) {
            prefs.edit().putString("registrationId", UUID.randomUUID().toString().replace("-", "")).apply()
        }
        context.sendBroadcast(
            Intent(JPushMessageReceiver.ACTION).setPackage(context.packageName)
                .putExtra(JPushMessageReceiver.EXTRA_TYPE, JPushMessageReceiver.TYPE_CONNECTED)
                .putExtra(JPushMessageReceiver.EXTRA_CONNECTED, true)
        )
    }

    @JvmStatic
    fun getRegistrationID(context: Context?): String =
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getString("registrationId", null) ?: ""

    @JvmStatic
    fun setBadgeNumber(context: Context?, number: Int) {
        // This only stores the number here, while the SDK also sets the launcher badge on devices
        // that support it.
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.putInt("badge", number)?.apply()
    }

    @JvmStatic
    fun setChannel(context: Context, channel: String?) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("channel", channel).apply()
    }

    /** days null: no push days, as the app's "push off" passes. */
    @JvmStatic
    fun setPushTime(context: Context, days: Set<Int>?, startHour: Int, endHour: Int) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putStringSet("pushDays", days?.map { it.toString() }?.toSet())
            .putInt("pushStart", startHour).putInt("pushEnd", endHour).apply()
    }
}

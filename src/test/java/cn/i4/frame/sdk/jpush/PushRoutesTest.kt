package cn.i4.frame.sdk.jpush

import android.content.Context
import android.content.Intent
import android.os.Looper
import app.device.MmkvHolder
import cn.i4.remote.RouteTest
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.service.JPushMessageReceiver
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

/** Area A13: push registration at start and messages reaching the app's receiver (I4JGReceiver). */
class PushRoutesTest : RouteTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theRegistrationIdReachesTheBackendThroughReceiverEventAndMainViewModel() {
        val code = "137400021"
        backend.devices[code] = BackendServer.Device(137400021, code, JsonObject())
        MmkvHolder.mmkv.encode("LocalDeviceInfo", """{"bind":0,"code":"$code","currentUserId":0,"id":1,"onlineTimestamp":0}""")
        backend.pushIds.remove(code)

        start() // HomeViewModel registers for push; the receiver posts "RegistrationID"; MainViewModel uploads it
        val id = JPushInterface.getRegistrationID(com.blankj.utilcode.util.Utils.getApp()) // the Application the app's code holds
        assertTrue(id.isNotEmpty())
        waitFor("the registration id at the backend") { backend.pushIds[code] == id }
        assertEquals(id, config.registrationId)
    }

    @Test
    fun openingANotificationReachesTheReceiverAndResetsTheBadge() {
        JPushInterface.setBadgeNumber(app, 3)
        app.sendBroadcast(
            Intent(JPushMessageReceiver.ACTION).setPackage(app.packageName)
                .putExtra(JPushMessageReceiver.EXTRA_TYPE, JPushMessageReceiver.TYPE_NOTIFY_OPENED)
                .putExtra(JPushMessageReceiver.EXTRA_MESSAGE, "device online")
        )
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, app.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getInt("badge", -1))
    }
}

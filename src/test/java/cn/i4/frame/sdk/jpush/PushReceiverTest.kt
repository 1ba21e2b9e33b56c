package cn.i4.frame.sdk.jpush

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import app.helper.observeEvent
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.service.JPushMessageReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun registrationIdReachesTheEventBusThroughTheReceiver() {
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val received = mutableListOf<String>()
        observeEvent<String>(owner, "RegistrationID") { received += it }

        JPushInterface.init(app)
        shadowOf(Looper.getMainLooper()).idle()

        val id = JPushInterface.getRegistrationID(app)
        assertEquals(listOf(id), received)
        assertEquals(id, config.registrationId)
    }

    @Test
    fun openingANotificationResetsTheBadge() {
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

package cn.i4.control.ui.page.remark_edit

import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.network.http.parse.ResultData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.listener.DeviceRepository

/** Control_Remark: the edited remark goes to the server for the device being edited. */
@RunWith(RobolectricTestRunner::class)
class EditRemarkA5Test {

    /** Records the remark requests; the other device calls are not part of this page. */
    private class RecordingDevices : DeviceRepository {
        val sent = ArrayList<Triple<String, String, Long>>()
        override fun openChannel(deviceCode: String, channelUUID: String, connectTime: Long): Flow<Int> {
            sent += Triple(deviceCode, channelUUID, connectTime)
            return flowOf(0)
        }
        override fun subscribeDevice(deviceId: String, handler: (ResultData<Any>) -> Unit) = throw UnsupportedOperationException()
        override fun submitPairing(
            targetCode: String, pcVersion: String, relayVersion: String, targetRelayVersion: String,
            targetProtocolVersion: String, callback: (ResultData<Any>) -> Unit
        ) = throw UnsupportedOperationException()
        override suspend fun queryDeviceStatus(deviceId: String, forceRefresh: Boolean) = throw UnsupportedOperationException()
        override fun openDevice(deviceInfo: DeviceInfo) = throw UnsupportedOperationException()
    }

    private fun waitFor(check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun editedRemarkIsSentForTheDevice() {
        val devices = RecordingDevices()
        val model = EditRemarkViewModel(devices)
        model.deviceInfo = DeviceInfo().apply {
            connectionCode = "123456789"
            remark = "Old name"
            lastConnectTime = 1_700_000_000L
        }
        model.getEventBus().value = TextFieldValue("Office PC")
        var finished = false

        model.modifyRemark { finished = true }
        waitFor { finished }

        assertTrue(finished)
        assertEquals(listOf(Triple("123456789", "Office PC", 1_700_000_000L)), devices.sent)
    }

    @Test
    fun withoutADeviceNothingIsSent() {
        val devices = RecordingDevices()
        val model = EditRemarkViewModel(devices)
        var finished = false

        model.modifyRemark { finished = true }
        waitFor { false }

        assertFalse(finished)
        assertEquals(emptyList<Triple<String, String, Long>>(), devices.sent)
    }
}

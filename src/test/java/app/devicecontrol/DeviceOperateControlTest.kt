package app.devicecontrol

import android.app.Application
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.risk.ControlItem
import app.risk.ControlType
import cn.i4.remote.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Control_Detail: the operate grid sends the tapped entry's type; the remote-boot tip closes on OK. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceOperateControlTest {
    @get:Rule
    val compose = createComposeRule()

    private fun text(id: Int) = ApplicationProvider.getApplicationContext<Application>().getString(id)

    @Test
    fun tappingAnOperateSendsItsType() {
        val events = mutableListOf<ControlType>()
        compose.mainClock.autoAdvance = false
        compose.setContent {
            DeviceOperateList(listOf(ControlItem.RemoteItem, ControlItem.ShutdownItem)) { events += it }
        }
        compose.onNodeWithText(text(R.string.control_remote)).assertIsDisplayed()
        compose.onNodeWithText(text(R.string.control_shutdown)).performClick()
        assertEquals(listOf(ControlType.Shutdown), events)
    }

    @Test
    fun remoteBootTipClosesOnOk() {
        var dismissed = 0
        compose.setContent { RemoteBootTips(remoteBootTips = true) { dismissed++ } }
        compose.onNodeWithText(text(R.string.control_send_startup_command_tips)).assertIsDisplayed()
        compose.onNodeWithText(text(R.string.public_ok)).performClick()
        assertEquals(1, dismissed)
    }
}

package cn.i4.control.ui.page.control

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import app.desktop.DesktopMessageHandler
import app.device.MmkvHolder
import app.quick.update.navigateToVerify
import cn.i4.main.ui.page.quick.ControlUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import remote.status.ConnectStatus
import standin.remotepc.RemotePcServer

/**
 * Two overlays of the Control page's menu (second page): the list of the PC's monitors, whose
 * choice the PC switches to, and the bar of the session's network state.
 */
@Config(qualifiers = "w411dp-h891dp")
class MenuOverlaysRoutesTest : ControlSessionTest() {

    @Test
    fun theMenusMultiScreenShowsThePcsOtherMonitor() {
        val (pc, model) = connectedTo("900000501", screens = 2)
        await("the PC's monitors") { DesktopMessageHandler.screenList.size == 2 }

        openMenu()
        toSecondPage()
        compose.onNodeWithText("Multi-screen").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("屏幕1").assertExists()
        compose.onNodeWithText("屏幕2").performClick()
        await("the PC showing its second monitor") { pc.currentScreen == 2L }
        await("the app told of it") { DesktopMessageHandler.currentScreenId == 2L }
        assertFalse(model.pointerRepository.menuStateView.value.screenPopup)

        // opened again, the list marks the monitor shown; choosing that one only closes the list
        Thread.sleep(450)
        openMenu()
        compose.onNodeWithText("Multi-screen").performClick()
        compose.waitForIdle()
        assertEquals(listOf(false, true), model.pointerRepository.menuStateView.value.screenList.value.map { it.selected })
        compose.onNodeWithText("屏幕2").performClick()
        compose.waitForIdle()
        assertFalse(model.pointerRepository.menuStateView.value.screenPopup)
        assertEquals(1, pc.received.count { it.hasExtension() && it.extension.name == "select_screen" })
        assertEquals(2L, pc.currentScreen)
    }

    @Test
    fun theMenusDetailsShowTheMeasuredNetworkStateUntilTappedAgain() {
        val (pc, model) = connected("900000502")
        val asked = pc.received.count { it.hasTestDelay() }

        openMenu()
        toSecondPage()
        compose.onNodeWithText("Details").performClick()
        // each second the app times a round trip to the PC and counts the bytes the PC sent meanwhile
        await("the bar with the measured speed") { shownSpeed().let { it != null && it != "0.00B/s" } }
        compose.onNodeWithText("Excellent").assertExists()
        assertTrue(pc.received.count { it.hasTestDelay() } >= asked + 2)
        val details = model.pointerRepository.remoteDetailsView.value
        assertTrue(details.toString(), details.isShowRemoteNetWork && details.testDelay in 0..100 && details.speed > 0)

        // the item again: the bar goes and the measuring stops
        Thread.sleep(450)
        compose.onNodeWithText("Details").performClick()
        await("the bar gone") { shownSpeed() == null }
        compose.onNodeWithText("Excellent").assertDoesNotExist()
        assertNull(model.remoteSave.remoteDetails.calculateJob)
    }

    /** The speed the network bar shows ("12.00B/s"), or null without the bar. */
    private fun shownSpeed(): String? =
        compose.onAllNodes(hasText("B/s", substring = true)).fetchSemanticsNodes()
            .firstNotNullOfOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString("")?.trim() }

    /** Like connected(), with a PC of [screens] monitors. */
    private fun connectedTo(code: String, screens: Int): Pair<RemotePcServer, ControllerViewModel> {
        MmkvHolder.mmkv.putBoolean("ControlModePointerTouch", true)
        startConnected()
        val server = computer(code, connectCode = "975310").also { it.screens = screens }
        go { navigateToVerify(nav, ControlUiState(deviceCode = code, verifyCode = "975310")) }
        val model = viewModel<ControllerViewModel>()
        await("the connected session") { model.uiState.value.connectState.state == ConnectStatus.Succeeded }
        return server to model
    }

    /** The menu button at the bottom end of the page. */
    private fun openMenu() {
        compose.onRoot().performTouchInput { click(Offset(width - 39.dp.toPx(), height - 51.dp.toPx())) }
        compose.waitForIdle()
    }

    /** Swipes the menu's pages along the row of its Displays item. */
    private fun toSecondPage() {
        val y = compose.onNodeWithText("Displays").fetchSemanticsNode().boundsInRoot.center.y
        compose.onRoot().performTouchInput { swipe(Offset(width * 0.9f, y), Offset(width * 0.1f, y), 300) }
        compose.waitForIdle()
    }
}

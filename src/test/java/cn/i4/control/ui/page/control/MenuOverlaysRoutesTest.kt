package cn.i4.control.ui.page.control

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.control.menu3.ControlMenuItem
import app.desktop.DesktopMessageHandler
import app.setting.latestToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * Two overlays of the Control page's menu (second page): the list of the PC's monitors, whose
 * choice the PC switches to, and the bar of the session's network state.
 */
@Config(qualifiers = "w411dp-h891dp")
class MenuOverlaysRoutesTest : ControlSessionTest() {

    @Test
    fun theMenusMultiScreenShowsThePcsOtherMonitor() {
        val (pc, model) = connected("900000501", screens = 2)
        await("the PC's monitors") { DesktopMessageHandler.screenList.size == 2 }

        openMenu()
        toSecondPage()
        compose.onNodeWithText("Multi-screen").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("屏幕1").assertExists()
        compose.onNodeWithText("屏幕2").performClick()
        // The switch is checked at each end: first the PC's own current screen, then the id the
        // app records once the PC confirms it.
        await("the PC showing its second monitor") { pc.currentScreen == 2L }
        await("the app told of it") { DesktopMessageHandler.currentScreenId == 2L }
        assertFalse(model.pointerRepository.menuStateView.value.screenPopup)

        // opened again, the list marks the monitor shown; choosing that one only closes the list
        Thread.sleep(450)
        openMenu()
        compose.onNodeWithText("Multi-screen").performClick()
        compose.waitForIdle()
        // The selected flags follow the order of the list, so [false, true] means the second
        // monitor is the one marked.
        assertEquals(listOf(false, true), model.pointerRepository.menuStateView.value.screenList.value.map { it.selected })
        compose.onNodeWithText("屏幕2").performClick()
        compose.waitForIdle()
        assertFalse(model.pointerRepository.menuStateView.value.screenPopup)
        // Only one select_screen extension was ever sent, so choosing the monitor already shown
        // sends nothing to the PC.
        assertEquals(1, pc.received.count { it.hasExtension() && it.extension.name == "select_screen" })
        assertEquals(2L, pc.currentScreen)
    }

    @Test
    fun theMenusDetailsShowTheMeasuredNetworkStateUntilTappedAgain() {
        val (pc, model) = connected("900000502")
        // Delay probes sent before the bar opened are counted here, so the check below counts only
        // those sent while it is open.
        val asked = pc.received.count { it.hasTestDelay() }

        openMenu()
        toSecondPage()
        compose.onNodeWithText("Details").performClick()
        // each second the app times a round trip to the PC and counts the bytes the PC sent meanwhile
        await("the bar with the measured speed") { shownSpeed().let { it != null && it != "0.00B/s" } }
        compose.onNodeWithText("Excellent").assertExists()
        // At least two new probes at one per second show that measuring keeps running and is not a
        // single reading.
        assertTrue(pc.received.count { it.hasTestDelay() } >= asked + 2)
        val details = model.pointerRepository.remoteDetailsView.value
        // details.toString() becomes the failure message, so a failed run prints every field of
        // the measured state.
        assertTrue(details.toString(), details.isShowRemoteNetWork && details.testDelay in 0..100 && details.speed > 0)

        // the item again: the bar goes and the measuring stops
        Thread.sleep(450)
        compose.onNodeWithText("Details").performClick()
        await("the bar gone") { shownSpeed() == null }
        compose.onNodeWithText("Excellent").assertDoesNotExist()
        // Ending the bar clears calculateJob, so nothing is left measuring in the background.
        assertNull(model.remoteSave.remoteDetails.calculateJob)
    }

    @Test
    fun theMenusPresentationSwitchesToItsDemoBarsAndBack() {
        val (_, model) = connected("900000503")
        val gestures = model.inputGestureStore.gestureStateFlow
        // toList copies the bars as they were before presentation, because the live list changes
        // while presentation mode is on.
        val bars = model.pointerRepository.menuStateView.value.menuBars.value.toList()

        openMenu()
        toSecondPage()
        compose.onNodeWithText("Presentation").performClick()
        await("the demo bars") { model.pointerRepository.menuStateView.value.menuBars.value.contains(ControlMenuItem.DemoOffItem) }
        assertEquals("Presentation mode on", latestToast())
        // Turning presentation on also closes the menu, as the next check shows.
        assertTrue(gestures.value.demoMode && gestures.value.isPortrait)
        assertFalse(model.pointerRepository.menuStateView.value.menuState)

        // the menu now holds the presentation's items; its end restores the bars
        Thread.sleep(450)
        openMenu()
        compose.onNodeWithText("End presentation").performClick()
        await("the bars back") { model.pointerRepository.menuStateView.value.menuBars.value.contains(ControlMenuItem.DemoOnItem) }
        // as they were, but for the audio item, which follows the connected session now
        val audioOn = bars.map { if (it == ControlMenuItem.AudioOffItem) ControlMenuItem.AudioOnItem else it }
        assertEquals(audioOn, model.pointerRepository.menuStateView.value.menuBars.value)
        assertEquals("Presentation mode off", latestToast())
        assertFalse(gestures.value.demoMode)
        // Ending presentation clears demoMode but leaves the page in portrait.
        assertTrue(gestures.value.isPortrait)
    }

    /** The speed the network bar shows ("12.00B/s"), or null without the bar. */
    private fun shownSpeed(): String? =
        compose.onAllNodes(hasText("B/s", substring = true)).fetchSemanticsNodes()
            .firstNotNullOfOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString("")?.trim() }
}

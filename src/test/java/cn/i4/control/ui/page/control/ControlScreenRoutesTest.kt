/*
 * Exercises the Control page once a session is up. Every test except the last gets its session
 * from connected(), acts through Compose input or the clipboard, and then polls what the PC
 * recorded. mouseEvents filters the PC's received list afresh on each call, so a count taken
 * earlier lets a test look only at later events. The class-level screen qualifiers fix the page
 * size, and openMenu's fixed-offset click depends on that size. The last test shows that a menu
 * action sent with no live session sends nothing and changes no state.
 */
package cn.i4.control.ui.page.control

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import app.desktop.DisplayNameRegistry
import app.device.MmkvHolder
import cn.i4.main.ui.page.quick.ControlUiState
import app.quick.update.navigateToVerify
import devicedetail.navigateToVerify
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import proto.DesktopExtensions
import remote.status.ConnectStatus

/**
 * The Control page once its session is up (connection as in ControlRoutesTest): taps on the
 * desktop, the menu's display switch and the phone's clipboard reach the remote-PC stand-in.
 */
@Config(qualifiers = "w411dp-h891dp")
class ControlScreenRoutesTest : ControlSessionTest() {
    /**
     * pc is set by computer(), so calling this before any computer exists throws.
     */
    private fun mouseEvents() = pc!!.received.filter { it.hasMouseEvent() }.map { it.mouseEvent }

    @Test
    fun aTapOnTheDesktopClicksOnThePc() {
        // connected() stores pointer mode here, because touchMode defaults to false.
        val (pc, _) = connected("900000101")

        compose.onRoot().performTouchInput { click(center) }
        await("the click on the PC") { mouseEvents().any { it.mask == 0 } }
        // left button down, then up, where the pointer is on the PC's 64x36 screen
        val events = mouseEvents()
        // The first two masks are 1 for the press and 0 for the release.
        assertEquals(listOf(1, 0), events.map { it.mask }.take(2))
        // The ranges are inclusive, so the values 64 and 36 themselves pass.
        assertTrue(events.toString(), events.all { it.x in 0..64 && it.y in 0..36 })
        // A tap sends no key events at all.
        assertTrue(pc.received.none { it.hasKeyEvent() })

        // a drag on the panel moves the PC's pointer (no button held)
        val clicks = events.size
        // Drags 120 by 60 px over 300 ms from the centre.
        compose.onRoot().performTouchInput { swipe(center, center + Offset(120f, 60f), 300) }
        // Only events after the click are compared against the click's last position.
        await("the pointer moved on the PC") { mouseEvents().drop(clicks).any { it.x != events.last().x || it.y != events.last().y } }
        // Every mask after the click is 0, so the pointer moves with no button held.
        assertTrue(mouseEvents().drop(clicks).all { it.mask == 0 })
    }

    @Test
    fun theMenuSwitchesThePcsDisplayResolution() {
        val (pc, _) = connected("900000102")
        // The PC reports two displays, and 1920x1080 is the current one.
        await("the PC's displays") { DisplayNameRegistry.curDisplayName == "1920x1080" && DisplayNameRegistry.displayNames.size == 2 }

        // the menu button (bottom end), its Displays item, then the other resolution the PC named
        openMenu()
        compose.onNodeWithText("Displays").performClick()
        compose.onNodeWithText("1280x720").performClick()
        // The PC's own current display changes, and not just the app's view of it.
        await("the PC's new display") { pc.currentDisplay == "1280x720" }
        // single means exactly one DisplaySetting command was sent.
        val command = pc.received.single { it.hasOtherCommand() && "DisplaySetting" in it.otherCommand.commandJson }
        assertTrue(command.otherCommand.commandJson, "1280x720" in command.otherCommand.commandJson)
        // The app's registry follows the PC's new display.
        assertEquals("1280x720", DisplayNameRegistry.curDisplayName)
    }

    @Test
    fun theMenusQualityAndLockActionsReachThePc() {
        val (pc, _) = connected("900000105")

        // both items are on the menu's second page
        openMenu()
        // Quality and Lock are on the second page, so the menu is swiped first.
        toSecondPage()
        compose.onNodeWithText("Quality").performClick()
        compose.onNodeWithText("High quality").performClick()
        // High quality goes out as quality 3 in a video encode config.
        await("the PC's quality") { pc.received.any { it.hasVideoEncodeConfig() && it.videoEncodeConfig.videoEncodingQuality == 3 } }
        // The last config sent holds 3, so no later message undid the choice.
        assertEquals(3, pc.received.last { it.hasVideoEncodeConfig() }.videoEncodeConfig.videoEncodingQuality)
        // The choice is also stored under PictureQuality.
        assertEquals(3, MmkvHolder.mmkv.getInt("PictureQuality", 0))

        // the menu opens again on the page it was left on
        Thread.sleep(450)
        openMenu()
        // Lock is found without swiping, because the menu reopened on its second page.
        compose.onNodeWithText("Lock").performClick()
        await("the PC locked") { pc.received.any { it.hasExtension() && it.extension.name == "power_control" } }
        val extension = pc.received.single { it.hasExtension() && it.extension.name == "power_control" }.extension
        // The action is decoded from the extension's data bytes.
        assertEquals(DesktopExtensions.PowerControl.Action.ACTION_LOCK, DesktopExtensions.PowerControl.parseFrom(extension.data).action)
    }

    @Test
    fun theMenusRestartAsksFirstThenRestartsThePc() {
        val (pc, model) = connected("900000106")
        openMenu()
        compose.onNodeWithText("Restart").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Restart the remote computer?").assertExists()
        // The confirmation is up, but no extension has been sent yet.
        assertTrue(pc.received.none { it.hasExtension() })

        // The menu item and the dialog's button both read Restart; the dialog's button is the last
        // node.
        compose.onAllNodesWithText("Restart").onLast().performClick()
        await("the PC restarting") { pc.received.any { it.hasExtension() && it.extension.name == "power_control" } }
        val extension = pc.received.single { it.hasExtension() && it.extension.name == "power_control" }.extension
        assertEquals(DesktopExtensions.PowerControl.Action.ACTION_REBOOT, DesktopExtensions.PowerControl.parseFrom(extension.data).action)
        // The reboot ends the session with ShutdownOrReboot.
        await("the session's end") { model.uiState.value.connectState.state == ConnectStatus.ShutdownOrReboot }
    }

    @Test
    fun thePhonesClipboardIsSentToThePc() {
        val (pc, _) = connected("900000103")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        // The clip is set on the UI thread, as the app polls it there.
        go { clipboard.setPrimaryClip(ClipData.newPlainText("copied", "text for the pc 9")) }

        // the app looks at the clipboard every 300 ms (on the main looper's clock)
        await("the clipboard on the PC") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            pc.received.any { it.hasClipboardEvent() }
        }
        val event = pc.received.first { it.hasClipboardEvent() }.clipboardEvent
        // data holds bytes, which are decoded as UTF-8.
        assertEquals("text for the pc 9", event.data.toStringUtf8())
        // The check uses startsWith, because the MIME type may carry parameters.
        assertTrue(event.mimeType.startsWith("text/plain"))
    }

    @Test
    fun aMenuActionWhileNotConnectedSendsNothing() {
        startConnected()
        // The connect code here differs from the verify code 000000 below, so the session is
        // refused.
        val pc = computer("900000104", connectCode = "975310")
        go { navigateToVerify(nav, ControlUiState(deviceCode = "900000104", verifyCode = "000000")) }
        val model = viewModel<ControllerViewModel>()
        await("the refusal") { model.uiState.value.connectState.state == ConnectStatus.VerifyError }

        // the lock action of the menu, with no session behind it: dropped, the page stays as it was
        go { model.inputGestureStore.inputController.sendPowerAction(DesktopExtensions.PowerControl.Action.ACTION_LOCK) }
        compose.waitForIdle()
        // The PC receives nothing, neither before nor after the refusal.
        assertTrue(pc.received.isEmpty())
        assertEquals(ConnectStatus.VerifyError, model.uiState.value.connectState.state)
        // The page stays on Control with the same error state.
        assertEquals("Control", nav.currentDestination?.route)
    }
}

/*
 * Drives the Control, Control_Verify and Control_Cmd routes end to end against a fake backend,
 * relay and PC server. The tests assert on navigation routes, ControllerViewModel or
 * CommandViewModel state, and what the PC received. Each test first calls startConnected so the
 * app is on MQTT, then registers a computer, then navigates. The computer's connect code decides
 * whether the verify code sent later is accepted. Waits go through await, which advances the
 * Compose clock one frame per round. Taps go through tap, which sleeps past the app's 400 ms click
 * guard before clicking.
 */
package cn.i4.control.ui.page.control

import android.os.Looper
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cn.i4.remote.R
import app.cmd.edit.MenuItemClickHandler
import app.desktop.state.VideoSessionState
import app.device.MmkvHolder
import app.functions.navigateWithListArgs
import cn.i4.frame.data.model.DeviceInfo
import java.time.Duration
import standin.remotepc.RemotePcServer
import app.quick.update.navigateToVerify
import cn.i4.control.ui.page.cmd.CommandViewModel
import cn.i4.frame.service.RemoteControllerService
import cn.i4.main.ui.page.quick.ControlUiState
import devicedetail.navigateToVerify
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remote.status.ConnectStatus
import remote.status.RemoteCommand

/**
 * Control and Control_Cmd: from the verify_info the app's callers build, the session checks the
 * device, pairs, logs in to the relay (XProxy stand-in), asks the PC over MQTT to start its relay,
 * runs the SRP handshake with the remote-PC stand-in and shows its desktop; Control_Cmd sends a
 * command line over that session and lists the PC's answer.
 */
class ControlRoutesTest : ControlSessionTest() {
    /**
     * The Control page's view model, read by every assertion on connection state and the desktop
     * size.
     */
    private fun controller() = viewModel<ControllerViewModel>()

    @Test
    fun quickControlConnectsToThePcAndShowsItsDesktop() {
        startConnected()
        // The verify code sent below must equal this connect code for the session to reach
        // Succeeded.
        val pc = computer("700000101", connectCode = "246810")

        go { navigateToVerify(nav, ControlUiState(deviceCode = "700000101", verifyCode = "246810")) }
        assertEquals("Control", nav.currentDestination?.route)
        val model = controller()
        // Succeeded comes only after the whole chain in the class comment has run, so the PC's
        // recorded traffic can be read from here on.
        await("the connected session") { model.uiState.value.connectState.state == ConnectStatus.Succeeded }

        // the PC was asked over MQTT to start its relay, then got the session's config request answer
        assertEquals("700000101".let { backend.relays[it].toString() }, pc.startRequests.single().optString("relayPort"))
        // 64 by 36 is the PC's screen size. The width arrives after the config exchange, so it is
        // polled, and only then is the height read directly.
        await("the PC's screen size") { model.inputGestureStore.desktopLimit.width == 64f }
        assertEquals(36f, model.inputGestureStore.desktopLimit.height)
        // The very first message the PC got already carries the config.
        assertTrue(pc.received.first().hasConfig())
        val app = RuntimeEnvironment.getApplication()
        // Drains every service start Robolectric recorded, stopping at the first null, and keeps
        // the started class names.
        val started = generateSequence { shadowOf(app).nextStartedService }.mapNotNull { it.component?.className }.toList()
        assertTrue(started.toString(), RemoteControllerService::class.java.name in started)
        // Android lists it as running (Robolectric leaves that list to the test)
        val running = android.app.ActivityManager.RunningServiceInfo().apply { service = android.content.ComponentName(app, RemoteControllerService::class.java) }
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java)).setServices(listOf(running))

        // back while connected asks first; confirming ends the session and goes home
        go { activity.onBackPressedDispatcher.onBackPressed() }
        // With the exit question open, its end button ends the session.
        compose.onNodeWithText(app.getString(R.string.control_dialog_exit_end)).performClick()
        // Polled rather than asserted at once, because the session may end after the click has
        // returned.
        await("the session ended") { !VideoSessionState.connected }
        assertEquals("Main_Home", nav.currentDestination?.route)
        // Leaving stops the same RemoteControllerService that was started above.
        assertEquals(RemoteControllerService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
    }

    @Test
    fun aWrongConnectionPasswordIsRefusedWithTheVerifyError() {
        startConnected()
        // The verify code 000000 sent below differs from this connect code, so the PC refuses.
        val pc = computer("700000102", connectCode = "135790")

        go { navigateToVerify(nav, ControlUiState(deviceCode = "700000102", verifyCode = "000000")) }
        val model = controller()
        // VerifyError carries the PC's reason in remark, which is checked both in state and on
        // screen.
        await("the refusal") { model.uiState.value.connectState.state == ConnectStatus.VerifyError }
        assertEquals("wrong connection password", model.uiState.value.connectState.remark)
        assertTrue(compose.onAllNodesWithText("wrong connection password", substring = true).fetchSemanticsNodes().isNotEmpty())
        // Nothing reaches the desktop before verification succeeds.
        assertTrue("nothing reached the desktop", pc.received.isEmpty())

        // back while not connected leaves at once, without the exit question of a live session
        go { activity.onBackPressedDispatcher.onBackPressed() }
        await("leaving the control page") { nav.currentDestination?.route == "Main_Home" }
        // The exit dialog's end text is absent, which shows that no confirmation was asked.
        assertTrue(compose.onAllNodesWithText(activity.getString(R.string.control_dialog_exit_end)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aCommandSessionOpensTheCommandLineAndListsThePcsAnswer() {
        startConnected()
        // A null connect code asks for no password, so the command route connects without a verify
        // code.
        computer("700000103", connectCode = null)

        // This overload takes a device code and a RemoteCommand, and it leads to Control_Cmd
        // instead of Control.
        go { nav.navigateToVerify("700000103", RemoteCommand.Command) }
        await("the command line") { nav.currentDestination?.route == "Control_Cmd" }
        val model = viewModel<CommandViewModel>()
        // The second argument is the command line sent to the PC; the first is left empty here.
        model.inputCommand("", "echo hello from the pc")
        await("the PC's answer") { model.uiState.value.results.any { it.result.contains("hello from the pc") } }
        assertTrue(compose.onAllNodesWithText("hello from the pc", substring = true).fetchSemanticsNodes().isNotEmpty())
        // the command went into the device's history (Room)
        val history = runBlocking(Dispatchers.IO) { component.provideCmdHistoryDaoProvider.get().queryByDeviceCode("700000103") }
        // Exactly one stored entry shows the command was recorded once.
        assertEquals(listOf("echo hello from the pc"), history.map { it.cmd })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aQuickCommandAddedToTheListRunsOnThePc() {
        startConnected()
        val pc = computer("700000104", connectCode = null)
        go { nav.navigateToVerify("700000104", RemoteCommand.Command) }
        await("the command line") { nav.currentDestination?.route == "Control_Cmd" }
        val model = viewModel<CommandViewModel>()
        // the action bar shows over the soft keyboard: its height as the screen's keyboard popup reports it
        go { MenuItemClickHandler(model, model)(true, 700) }
        tap("Quick commands")
        tap("Add quick command")
        // These are all text fields on screen, the command line included, so the dialog's fields
        // are counted from the end.
        val fields = compose.onAllNodes(hasSetTextAction())
        val count = fields.fetchSemanticsNodes().size
        // the edit dialog's name and command fields come last; without a name nothing is added
        fields[count - 1].performTextInput("echo quick hello")
        // OK with only the command filled adds nothing and leaves the edit dialog open, as the
        // next two asserts show.
        tap("OK")
        assertTrue(model.uiState.value.cmdQuick.isEmpty())
        assertTrue(model.uiState.value.editCmdDialog)
        // Once the name is filled, the second OK adds the entry.
        fields[count - 2].performTextInput("Greeting")
        tap("OK")
        await("the new quick command") { model.uiState.value.cmdQuick.map { it.name to it.cmd } == listOf("Greeting" to "echo quick hello") }

        // Tapping the new entry by its name runs its command on the PC.
        tap("Greeting")
        await("the PC's answer") { model.uiState.value.results.any { it.result == "quick hello" } }
        // The command travels as an otherCommand whose JSON holds the command line.
        assertTrue(pc.received.any { it.hasOtherCommand() && "echo quick hello" in it.otherCommand.commandJson })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aNewerPcFromItsDevicePageAsksForItsWindowsAccountThenItsSecurityCode() {
        // Set before startConnected, so it is in place when the app starts.
        MmkvHolder.mmkv.putBoolean("MobileNetWarn", false)
        startConnected()
        // a PC with client 1.0.20 (SRP verifier over MQTT) that requires its Windows account
        val pc = computer("700000105", connectCode = null,
            RemotePcServer(clientVersion = "1.0.20", verifyType = 2, securityCode = "864200", account = "Administrator" to "secret"))
        // Signs in so that the device can be bound to this account's userId below.
        signIn("13760000105")
        // Only the route matters here, so plain waitFor is used without advancing frames.
        waitFor("the sign-in screen closed") { nav.currentDestination?.route != "User_Register" }
        // Binds the device to the signed-in user and marks it online with client version 1.0.20.
        backend.devices["700000105"]!!.apply {
            userId = backend.accounts["13760000105"]!!.userId; info.addProperty("version", "1.0.20"); info.addProperty("online", 1)
        }

        // a wrong password is refused in the session, OK goes back to Control_Verify, the right one connects
        go { nav.navigateWithListArgs("Control_Detail", listOf("device_code" to "700000105", "device_list" to arrayListOf<DeviceInfo>())) }
        // First pass, with verifyType 2: the account with a wrong password gives
        // VerifyAccountError, then the right pair connects.
        var model = verifyFromTheDevicePage(listOf("Administrator", "wrong"), listOf("Administrator", "secret"),
            ConnectStatus.VerifyAccountError, "wrong Windows account or password")
        await("the PC's screen") { model.inputGestureStore.desktopLimit.width == 64f }
        // credentials stays empty because only an SRP verifier went to the PC.
        assertTrue("the PC got an SRP verifier, no password", pc.credentials.isEmpty())
        // A tap at the screen centre reaches the PC as mouse events; mask 0 is the button release.
        compose.onRoot().performTouchInput { click(center) }
        await("the click on the PC") { pc.received.any { it.hasMouseEvent() && it.mouseEvent.mask == 0 } }
        go { activity.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText(activity.getString(R.string.control_dialog_exit_end)).performClick()
        // the session's resources are released after a moment (on the main looper's clock)
        await("the session ended") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); !VideoSessionState.connected }
        // A session begun from the device page ends back on Control_Detail, not on Main_Home.
        assertEquals("Control_Detail", nav.currentDestination?.route)

        // the same for a security code
        pc.verifyType = 1
        model = verifyFromTheDevicePage(listOf("000000"), listOf("864200"), ConnectStatus.VerifySecurityError, "wrong security code")
        await("the PC's screen") { model.inputGestureStore.desktopLimit.width == 64f }
    }

    /**
     * Remote control from the device's page (Control_Detail): the PC asks for its verification
     * (Control_Verify), [wrong] is refused with the app's message for [refused], OK goes back to
     * Control_Verify and [right] connects.
     */
    private fun verifyFromTheDevicePage(wrong: List<String>, right: List<String>, refused: ConnectStatus, message: String): ControllerViewModel {
        // The device page loads asynchronously, so its Remote control entry is awaited before the
        // tap.
        await("the device page") { compose.onAllNodesWithText("Remote control").fetchSemanticsNodes().isNotEmpty() }
        tap("Remote control")
        await("the PC asking for its verification") { nav.currentDestination?.route == "Control_Verify" }
        // The wrong values go into the page's fields in order.
        enter(wrong)
        val model = controller()
        await("the refusal") { model.uiState.value.connectState.state == refused }
        // The shown error is the control_error string immediately followed by message.
        compose.onNodeWithText(activity.getString(R.string.control_error) + message).assertExists()
        // OK dismisses the error and leads back to Control_Verify.
        tap("OK")
        await("Control_Verify again") { nav.currentDestination?.route == "Control_Verify" }
        enter(right)
        // model was taken after the first attempt, and it is polled again until Succeeded.
        await("the connected session") { model.uiState.value.connectState.state == ConnectStatus.Succeeded }
        return model
    }

    /** Fills Control_Verify's fields with [values] and confirms. */
    private fun enter(values: List<String>) {
        val fields = compose.onAllNodes(hasSetTextAction())
        // Value i goes into the i-th text field, so the list's order must match the page's fields.
        values.forEachIndexed { i, value -> fields[i].performTextInput(value) }
        tap("OK")
    }

    /** At a user's pace: the app's delayed clicks drop a click within 400 ms of the last one. */
    private fun tap(text: String) {
        // 450 ms is longer than the 400 ms guard, so no tap is dropped.
        Thread.sleep(450)
        compose.onNodeWithText(text).performClick()
        // Waits for recomposition, so the next lookup sees the tap's effect.
        compose.waitForIdle()
    }
}

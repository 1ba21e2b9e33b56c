/*
 * Tests the Control page's keyboard paths, each starting from connectedWithKeyboard: a session is
 * set up, the Keyboard menu item is tapped, and a keyboard height of 800 px is reported.
 * Robolectric has no resizing keyboard, so keyboardHeight feeds the height straight to
 * KeyboardHeightObserver, and a height of 0 reports the keyboard gone after the app hides it.
 * Typed text is committed through the focused EditText's input connection. keys() and
 * powerActions() decode what the PC received, so assertions compare ordered key events or power
 * actions. Custom sets are stored per signed-in user in Room, so those tests sign in first.
 */
package cn.i4.control.ui.page.control

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import app.control.actions.focusView
import app.shortcut.ShortcutKeyPresets
import app.ui.surface.KeyboardHeightObserver
import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysAddViewModel
import cn.i4.frame.data.database.tab.LoginInfoTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import proto.DesktopExtensions.PowerControl
import remote.status.ConnectStatus

/**
 * The Control page's keyboard: the phone's keyboard opened from the menu, the shortcut bar and its
 * panels, custom shortcut sets (added on their page, stored in Room) and the power-action dialog,
 * each reaching the remote-PC stand-in.
 */
@Config(qualifiers = "w411dp-h891dp")
class KeyboardRoutesTest : ControlSessionTest() {

    /** The keys the PC got, in order: "+code" pressed, "-code" released. */
    private fun keys() = pc!!.received.filter { it.hasKeyEvent() }
        .map { (if (it.keyEvent.flags and 4 != 0) "+" else "-") + it.keyEvent.usbKeycode }

    /**
     * Keeps only power_control extensions and decodes each one's action from its data bytes.
     */
    private fun powerActions() = pc!!.received.filter { it.hasExtension() && it.extension.name == "power_control" }
        .map { PowerControl.parseFrom(it.extension.data).action }

    /**
     * What the app's keyboard-measuring popup (SoftKeyboardPopup, ControllerLifecycle) reports when the
     * system keyboard comes up [px] high or goes (0): Robolectric has no keyboard that resizes the window.
     */
    private fun keyboardHeight(model: ControllerViewModel, px: Int) = go { KeyboardHeightObserver(model)(px > 0, px) }

    /** Connected, with the phone's keyboard opened from the menu's Keyboard item. */
    private fun connectedWithKeyboard(code: String): ControllerViewModel {
        // Starts the app in pointer mode and connects to a new computer.
        val (_, model) = connected(code)
        // This is the same bottom-end menu button that openMenu clicks.
        compose.onRoot().performTouchInput { click(Offset(width - 39.dp.toPx(), height - 51.dp.toPx())) }
        compose.onNodeWithText("Keyboard").performClick()
        // The Keyboard item sets showKeyboard at once.
        assertTrue(model.keyboardController.uiStateFlow.value.showKeyboard)
        // A report of 800 px stands in for the system keyboard coming up.
        keyboardHeight(model, 800)
        return model
    }

    /** A tap on the control showing [text] (the [last] of those showing it); the app takes one delayed click per 400 ms across its controls. */
    private fun tap(text: String, last: Boolean = false) {
        // Sleeping 450 ms clears the 400 ms guard.
        Thread.sleep(450)
        (if (last) compose.onAllNodesWithText(text).onLast() else compose.onNodeWithText(text)).performClick()
    }

    /** Waits until some control shows [text]. */
    private fun shown(text: String) = await(text) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** What the input method does for typed [text]: commits it to the focused field. */
    private fun type(text: String) =
        go { (focusView as EditText).onCreateInputConnection(EditorInfo())!!.commitText(text, 1) }

    @Test
    fun typingOnThePhonesKeyboardReachesThePc() {
        connectedWithKeyboard("900000201")
        // the shortcut bar sits over the keyboard, and typing goes to the page's text field
        compose.onNodeWithText("Hotkeys").assertExists()
        // The page's text field takes focus once the keyboard shows.
        await("the text field") { focusView is EditText }

        // a character with a key code goes as its keys (a shifted one with Shift held), other text as text
        type("a")
        // "!" is sent as 1 with Shift held, which makes 6 key events in all.
        type("!")
        await("the keys on the PC") { keys().size == 6 }
        assertEquals(listOf("+$A", "-$A", "+$SHIFT", "+$ONE", "-$ONE", "-$SHIFT"), keys())
        // These characters have no key codes, so they go as one text event.
        type("你好")
        await("the text on the PC") { pc!!.received.any { it.hasTextEvent() } }
        assertEquals("你好", pc!!.received.single { it.hasTextEvent() }.textEvent.text)
        // The field is emptied after sending, so nothing builds up in it.
        assertEquals("", (focusView as EditText).text.toString())
    }

    @Test
    fun theShortcutPanelsSendTheirKeysAndWinLLocks() {
        val model = connectedWithKeyboard("900000202")

        // Hotkeys opens the combinations (the app puts the system keyboard away); one is sent whole
        tap("Hotkeys")
        // The app hides the keyboard for the panel, so a height of 0 is reported.
        keyboardHeight(model, 0)
        compose.onNodeWithText("Win+D").performClick()
        await("Win+D on the PC") { keys().size == 4 }
        // A combination is pressed in order and released in reverse.
        assertEquals(listOf("+$WIN", "+$D", "-$D", "-$WIN"), keys())

        // Win+L locks the PC as a power action, not as keys
        compose.onNodeWithText("Win+L").performClick()
        await("the PC locked") { powerActions().isNotEmpty() }
        // Win+L adds no key events, only a lock action.
        assertEquals(listOf(PowerControl.Action.ACTION_LOCK), powerActions())

        // Ctrl on the bar is held down on the PC while a letter is tapped, and let go when tapped again
        tap("Ctrl")
        compose.onNodeWithText("C").performClick()
        tap("Ctrl")
        // Eight key events: the 4 from Win+D plus Ctrl held around C.
        await("Ctrl let go on the PC") { keys().size == 8 }
        assertEquals(listOf("+$CTRL", "+$C", "-$C", "-$CTRL"), keys().drop(4))
    }

    /** A signed-in user (custom shortcut sets are stored per user), as the app's login stores it. */
    private fun signedIn(userId: Int) = runBlocking(Dispatchers.IO) {
        // Stores a login row whose phone field is built from userId, so the app sees this user as
        // signed in.
        component.provideLoginInfoDaoProvider.get().updateField("13700000$userId", LoginInfoTable(0, 1, null, null, null, userId))
    }

    /** Custom on the shortcut bar: the app puts the keyboard away and shows the custom set's row. */
    private fun openCustomRow(model: ControllerViewModel) {
        tap("Custom")
        keyboardHeight(model, 0)
        await("the custom row") { model.keyboardController.uiStateFlow.value.showCustom }
    }

    @Test
    fun aCustomSetAddedOnItsPageIsStoredAndSendsItsKeys() {
        val model = connectedWithKeyboard("900000203")
        signedIn(203)
        val keyboard = model.keyboardController
        val dao = component.provideCustomShortcutKeysDaoProvider.get()
        // The user's stored sets; a null result counts as empty.
        fun stored() = runBlocking(Dispatchers.IO) { dao.queryKeys(203, 0) }.orEmpty()
        openCustomRow(model)

        // the row's settings button (after its close button) opens the list of sets: none yet
        Thread.sleep(450)
        // The settings button sits 115 dp from the left and 114 dp above the bottom.
        compose.onRoot().performTouchInput { click(Offset(115.dp.toPx(), height - 114.dp.toPx())) }
        shown("No custom shortcut keys yet")

        // saved with no keys chosen, nothing is stored
        tap("Add quick command")
        val add = viewModel<CustomShortcutKeysAddViewModel>()
        // The page offers 15 slots for sets.
        await("the sets' slots") { add.uiState.value.customShortcutKeysData.value.size == 15 }
        tap("Save")
        compose.onNodeWithText("Save the shortcut keys you set?").assertExists()
        // The dialog's Save is the last node showing Save.
        tap("Save", last = true)
        await("the add page closed") { !keyboard.uiStateFlow.value.showShortcutKeysAddDialog }
        // Saving with no keys chosen stores nothing.
        assertTrue(stored().isEmpty())
        shown("Add quick command")

        // Ctrl and C chosen for the first set and named (the page loads its slots afresh)
        val before = add.uiState.value.customShortcutKeysData.value
        tap("Add quick command")
        // !== waits for a new list object, not just equal contents.
        await("the sets' slots") { add.uiState.value.customShortcutKeysData.value !== before }
        tap("Keyboard key combination")
        tap("Ctrl")
        tap("C")
        // The only text field is the set's name.
        compose.onNode(hasSetTextAction()).performTextInput("Copy it")
        tap("Save")
        tap("Save", last = true)
        await("the add page closed") { !keyboard.uiStateFlow.value.showShortcutKeysAddDialog }
        val set = stored().single()
        assertEquals("Copy it", set.nickName)
        // The keys are stored in the order they were tapped, Ctrl before C.
        assertEquals(listOf(CTRL, C), set.keycodes)

        // back from the list, the row holds the set; a tap sends its keys together
        go { activity.onBackPressedDispatcher.onBackPressed() }
        // Going back reloads the row with the new set.
        await("the set in the row") { keyboard.uiStateFlow.value.customShortcutKeysData.any { it.nickName == "Copy it" } }
        tap("Copy it")
        await("the set's keys on the PC") { keys().size == 4 }
        assertEquals(listOf("+$CTRL", "+$C", "-$C", "-$CTRL"), keys())
    }

    @Test
    fun aPowerActionOfACustomSetIsSentOnceConfirmed() {
        val model = connectedWithKeyboard("900000204")
        signedIn(204)
        // sets holding the presets Restart and Shut down, stored through the app's repository
        val presets = ShortcutKeyPresets.systemShortcuts.value.filter { it.controllerType in listOf("Reboot", "Shutdown") }
        runBlocking(Dispatchers.IO) {
            // Each preset is copied before saving, and first() waits for the save's first
            // emission.
            model.keyboardController.customShortcutKeysRepository.saveShortcuts(ArrayList(presets.map { it.copy() })).first()
        }
        openCustomRow(model)
        // Both saved sets show in the row.
        await("the sets in the row") { model.keyboardController.uiStateFlow.value.customShortcutKeysData.size == 2 }

        // Shut down asks first; Quit sends nothing
        tap("Shut down")
        compose.onNodeWithText("Shut down the remote computer?").assertExists()
        tap("Quit")
        // Quit closes the question without sending anything, which the later single-action assert
        // confirms.
        compose.onNodeWithText("Shut down the remote computer?").assertDoesNotExist()

        // Restart confirmed goes to the PC, and the session ends as the PC restarts
        tap("Restart")
        compose.onNodeWithText("Restart the remote computer?").assertExists()
        // The dialog's Restart is the last of the nodes reading Restart.
        tap("Restart", last = true)
        await("the PC restarting") { powerActions().isNotEmpty() }
        assertEquals(listOf(PowerControl.Action.ACTION_REBOOT), powerActions())
        await("the session's end") { model.uiState.value.connectState.state == ConnectStatus.ShutdownOrReboot }
    }

    private companion object {
        // USB HID usage codes (page 7)
        const val A = 458756
        const val C = 458758
        const val D = 458759
        const val ONE = 458782
        const val CTRL = 458976
        const val SHIFT = 458977
        const val WIN = 458979
    }
}

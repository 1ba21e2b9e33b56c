/*
 * Checks the Setting_Set state updates on SettingUIState with no UI. Each update is a function
 * from one state to the next: two dismiss a single WOL dialog, one asks for the battery dialog.
 * Each changes only its own flag.
 */
package app.setting.coroutines

import cn.i4.setting.ui.page.setting.SettingUIState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Setting_Set: the WOL dialogs open and close through the screen's state updates. */
class SettingSetDialogStateA10Test {

    @Test
    fun wolDialogsOpenAndCloseWithoutTouchingTheSwitches() {
        val shown = SettingUIState(openWolAuxiliaryStartup = true, openWolIgnoreBatteryDialog = true)

        // Dismissing the WOL question clears only that flag and leaves the battery dialog open.
        val wolDismissed = ClearPushStateUpdate(shown)
        assertFalse(wolDismissed.openWolAuxiliaryStartup)
        assertTrue(wolDismissed.openWolIgnoreBatteryDialog)

        val batteryDismissed = DefaultStateUpdateAlt(shown)
        assertFalse(batteryDismissed.openWolIgnoreBatteryDialog)
        assertTrue(batteryDismissed.openWolAuxiliaryStartup)

        val batteryAsked = SetFlagStateUpdate(SettingUIState())
        assertTrue(batteryAsked.openWolIgnoreBatteryDialog)
        // Comparing whole states proves that no other field changed.
        assertEquals(SettingUIState().copy(openWolIgnoreBatteryDialog = true), batteryAsked)
    }
}

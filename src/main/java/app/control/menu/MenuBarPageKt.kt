/*
 * Wires the session's control menu to its actions. MenuBarList reports the tapped item, and the
 * when block turns it into a change of MenuController state, an InputController call to the remote
 * side, or a ControllerViewModel state. MenuController's menuState flow is the shared state: items
 * that close the menu or open a popup write flags into it, and the popups and gesture tutorial
 * composed after the list read the same state to decide what they show. On/off pairs switch places
 * in the bar through swapItems after their action runs.
 */
package app.control.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.control.actions.QuickNotSupportedState
import app.control.actions.RebootState
import app.control.actions.ShutdownState
import app.control.actions.navigateAndReset
import app.control.actions.startRecording
import app.control.actions.stopRecording
import app.control.menu2.DisplayPopup
import app.control.menu2.GestureTutorial
import app.control.menu2.MenuBarList
import app.control.menu2.QualityPopup
import app.control.menu2.ScreenPopup
import app.control.menu2.ScreenRotationPopup
import app.control.menu3.ControlMenuItem
import app.control.menu3.MenuController
import app.device.MmkvHolder
import app.gesture.custom.GestureInputHolder
import app.gesture.custom.setAnimationSpec
import app.keyboard.keymap.KeyCodes
import app.risk.InputMode
import app.shortcut.keys.updateState
import app.state.NavControllerLocal
import app.webview.ToastHelper
import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.remote.R
import proto.DesktopExtensions
import remote.status.VerifyScene
import uistate.connectionCode

/**
 * The control menu of a session: the paged grid of menu items (shown while the menu is open) and
 * the popups its items open. A tap on an item runs that item's action; items that open a popup
 * close the menu first.
 */
@Composable
fun MenuBarPage(
    viewModel: ControllerViewModel,
    controller: GestureInputHolder,
    menuController: MenuController,
    showKeyboardEvent: () -> Unit = {}
) {
    val navController = NavControllerLocal.current
    val input by controller.gestureStateFlow.collectAsState()
    val menuState by menuController.menuStateFlow.collectAsState()
    val inputController = controller.inputController

    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Bottom) {
        // The item's index is ignored; actions are chosen by the item alone.
        MenuBarList(input, menuState) { _, item ->
            when (item) {
                // Both pointer entries switch to pointer mode. The bar then shows PointerOnItem
                // and MouseOffItem in place of their pairs, and the choice is saved as true under
                // ControlModePointerTouch.
                ControlMenuItem.PointerOnItem, ControlMenuItem.PointerOffItem -> {
                    ToastHelper.showToast(R.string.control_mode_pointer)
                    menuController.swapItems(ControlMenuItem.PointerOnItem, ControlMenuItem.MouseOffItem)
                    controller.gestureState.setAnimationSpec(InputMode.PointerMode)
                    MmkvHolder.mmkv.putBoolean("ControlModePointerTouch", true)
                }

                // Mirror of the pointer case: touch mode, PointerOffItem and MouseOnItem shown,
                // and the preference saved as false.
                ControlMenuItem.MouseOnItem, ControlMenuItem.MouseOffItem -> {
                    ToastHelper.showToast(R.string.control_mode_touch)
                    menuController.swapItems(ControlMenuItem.PointerOffItem, ControlMenuItem.MouseOnItem)
                    controller.gestureState.setAnimationSpec(InputMode.TouchMode)
                    MmkvHolder.mmkv.putBoolean("ControlModePointerTouch", false)
                }

                // The menu is closed first, then the caller's keyboard callback runs.
                ControlMenuItem.KeyboardItem -> {
                    menuController.updateMenuState { it.copy(menuState = false) }
                    showKeyboardEvent()
                }

                // AudioOnItem is the unmuted state: tapping it mutes and puts AudioOffItem in its
                // place; AudioOffItem does the reverse.
                ControlMenuItem.AudioOnItem -> {
                    ToastHelper.showToast(R.string.control_audio_off)
                    inputController.setAudioMuted(true)
                    menuController.swapItems(ControlMenuItem.AudioOffItem)
                }

                ControlMenuItem.AudioOffItem -> {
                    ToastHelper.showToast(R.string.control_audio_on)
                    inputController.setAudioMuted(false)
                    menuController.swapItems(ControlMenuItem.AudioOnItem)
                }

                // Closes the menu and sets gestureCaption, which composes GestureTutorial below
                // until it is dismissed.
                ControlMenuItem.GestureItem ->
                    menuController.updateMenuState { it.copy(menuState = false, gestureCaption = true) }

                // Shutdown and reboot ask first: PowerActionDialog shows the state's question.
                ControlMenuItem.ShutdownItem -> {
                    menuController.updateMenuState { it.copy(menuState = false) }
                    viewModel.updateState(ShutdownState)
                }

                ControlMenuItem.RebootItem -> {
                    menuController.updateMenuState { it.copy(menuState = false) }
                    viewModel.updateState(RebootState)
                }

                // Sent at once; the menu stays open.
                ControlMenuItem.LockDesktopItem ->
                    inputController.sendPowerAction(DesktopExtensions.PowerControl.Action.ACTION_LOCK)

                // Closes the menu and sets qualityPopup, which QualityPopup below reads.
                ControlMenuItem.FluencyItem ->
                    menuController.updateMenuState { it.copy(menuState = false, qualityPopup = true) }

                ControlMenuItem.MultiScreenItem -> {
                    menuController.updateMenuState { it.copy(menuState = false) }
                    menuController.updateScreenList(true)
                }

                ControlMenuItem.MultiDisplayItem -> {
                    menuController.updateMenuState { it.copy(menuState = false) }
                    menuController.setNetworkInfoVisible(true)
                }

                ControlMenuItem.ScreenRotationItem -> {
                    menuController.updateMenuState { it.copy(menuState = false) }
                    menuController.updateScreenRotation(true)
                }

                // A toggle: it asks for the opposite of whether remote network details are shown
                // now, and the menu stays open.
                ControlMenuItem.RemoteDetailsItem -> {
                    val details = viewModel.remoteSave.remoteDetails
                    menuController.measureFrameRate(!details.isShowRemoteNetWork)
                }

                ControlMenuItem.RecordItem -> startRecording(viewModel)

                ControlMenuItem.RecordEndItem -> stopRecording(viewModel)

                ControlMenuItem.ExitItem -> navController.navigateAndReset(viewModel = viewModel)

                // One branch for both items: the tapped item decides whether demo mode is turned
                // on or off, and the toast follows that choice.
                ControlMenuItem.DemoOnItem, ControlMenuItem.DemoOffItem -> {
                    val enable = item == ControlMenuItem.DemoOnItem
                    menuController.switchDemoMode(enable, controller)
                    ToastHelper.showToast(if (enable) R.string.control_demo_on else R.string.control_demo_off)
                }

                // the preset shortcut Show desktop: Win+D
                ControlMenuItem.ShowDesktopItem ->
                    inputController.setExcludedRegions(intArrayOf(KeyCodes.keyMetaLeft.pcValue, KeyCodes.keyD.pcValue))

                // The PC's main program is asked first; RelayPackHandler turns the privacy screen on from its answer.
                ControlMenuItem.PrivacyOnItem ->
                    if (viewModel.uiState.value.verifyInfo?.way == VerifyScene.QuickControl) viewModel.updateState(QuickNotSupportedState)
                    else viewModel.controllerRepository.onConnecting()

                // Shows the privacy-off notice, puts PrivacyOnItem back, and calls connect for
                // this session's connection code with false.
                ControlMenuItem.PrivacyOffItem -> {
                    ToastHelper.showToast(R.string.control_menu_privacy_off_tips)
                    menuController.swapItems(ControlMenuItem.PrivacyOnItem)
                    viewModel.controllerRepository.connect(viewModel.uiState.connectionCode(), false)
                }

                else -> {}
            }
        }
    }

    // These popups are composed on every pass; each receives menuState and the controllers it
    // needs.
    QualityPopup(menuState, inputController, menuController)
    ScreenPopup(menuState, inputController, menuController)
    DisplayPopup(menuState, inputController, menuController)
    ScreenRotationPopup(menuState, menuController)

    // The tutorial gets the current orientation; its dismiss callback clears only gestureCaption.
    if (menuState.gestureCaption) {
        GestureTutorial(input.isPortrait) {
            menuController.updateMenuState { it.copy(gestureCaption = false) }
        }
    }
}

/**
 * Puts each of [items] where the other entry of its on/off pair (same actionId) stands in the
 * menu bars; entries not in the bars are left out.
 */
private fun MenuController.swapItems(vararg items: ControlMenuItem) {
    // Reads the bars as they are now; for each item the first entry with the same actionId gives
    // the slot. If AudioOnItem sits at index 1 and shares AudioOffItem's actionId, the pair is (1,
    // AudioOffItem).
    val bars = menuStateView.value.menuBars.value
    val positions = items.mapNotNull { item ->
        val index = bars.indexOfFirst { it.actionId == item.actionId }
        if (index >= 0) index to item else null
    }
    // All pairs found go to restoreMenuBars in one call; with none found it is called with no
    // pairs.
    restoreMenuBars(*positions.toTypedArray())
}

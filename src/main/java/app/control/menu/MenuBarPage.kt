/*
 * Builds the control-session menu bar and turns each menu click into a device command, a
 * preference write, a dialog or a change to the menu items. Two StateFlows drive it: the
 * controller's input gestures, which give the portrait flag, and the menu controller's menu state.
 * Both are collected here, so a change to either recomposes the bar, the gesture caption and the
 * dialogs. One click handler switches on the item type, and toggle entries replace their own slot
 * with the opposite item so that the next click reverses them. Screen recording waits for a
 * storage permission request, whose granted callback starts the recording timer.
 */
package app.control.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.remote.R

import config.ControlConfig

import controller.RemoteController
import controller.changeMode

import event.EventMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import menuevent.CollapseMenu
import menuevent.FirmwareUpdateDialog
import menuevent.QuickControlUnsupportedDialog
import menuevent.StartRecording
import menuevent.runRecordTimer
import menuevent.stopScreenRecording

import app.control.menu3.ControlMenuItem
import menumodel.ControlType
import app.control.menu3.MenuController

import menuview.BatchControlCallback
import menuview.CloseMenu
import menuview.ConnectGuideDialog
import menuview.ConnectionWayDialog
import menuview.ControlTipsDialog
import menuview.ControllerBanner
import menuview.DeviceTipsDialog
import menuview.FileTransferDialog
import menuview.GestureCaption
import app.control.menu2.MenuBarList
import menuview.MenuTipsDialog
import menuview.ShowShortcutPanel
import menuview.ShowSystemPanel
import menuview.StreamModeDialog

import permission.PermissionRequest
import permission.grantedCallback

import permissionui.rememberPermissionRequest

import prefs.Prefs

import proto.DesktopExtensions

import scope.MenuBarScope

import stat.StatReporter

import toast.ToastUtils

import uistate.currentDeviceId

import upgrade.UpgradeConfig

import verify.VerifyWay

import version.VersionCompare

@Composable
internal fun MenuBarScope.MenuBar(
    viewModel: ControllerViewModel,
    controller: RemoteController,
    menuController: MenuController,
    showKeyboardEvent: () -> Unit = { }
) {
    // Holds the permission request that is assigned at the bottom of this function. The click
    // handler reads it when a click happens, not when it is composed; if the value is null, the
    // ScreenRecording launch does nothing.
    var triggerState by remember { mutableStateOf<PermissionRequest?>(null) }
    val insets = controller.inputGestures.collectAsState().value

    // This one menu state value feeds the list, the gesture caption check and every dialog below.
    val menuUIState = menuController.menuState.collectAsState().value

    // This manager is captured at composition and passed to the dialogs. The click handler instead
    // looks up viewModel.controller.messageManager again on each click.
    val currentMessageManager = controller.messageManager

    MenuBarList(this, insets, menuUIState, onItemClick = { id, item ->
        val trigger = triggerState
        val modelController = viewModel.controller
        val messageManager = modelController.messageManager
        val type = item.type
        // These entries do nothing unless the advanced features are enabled
        val disabled = !ControlConfig.IS_ADVANCED_ENABLED && (type == ControlType.Lock
                || type == ControlType.ScreenShot
                || type == ControlType.FileTransfer
                || type == ControlType.ConnectSuccessGuide
                || type == ControlType.RecordStart
                || type == ControlType.RecordEnd)
        if (!disabled) {
            // Any type not listed here reaches the empty else branch, but it is still reported to
            // stats after the when.
            when (type) {
                ControlType.ChangePointerMode ->  {
                    ToastUtils.show(R.string.control_mode_pointer)
                    // The clicked slot becomes the active pointer item, and the item with id 1 is
                    // replaced by MouseOffItem, so the pointer and touch entries agree on the
                    // mode. The touch branch does the same with id 0.
                    viewModel.menuController.updateItems(
                        Pair(id, ControlMenuItem.PointerOnItem),
                        Pair(1, ControlMenuItem.MouseOffItem)
                    )
                    changeMode(modelController.eventMode, EventMode.PointerMode)

                    // The saved flag is true for pointer mode and false for touch mode.
                    Prefs.get().putBoolean("ControlModePointerTouch", true)
                }
                ControlType.ChangeTouchMode -> {
                    ToastUtils.show(R.string.control_mode_touch)
                    viewModel.menuController.updateItems(
                        Pair(id, ControlMenuItem.MouseOnItem),
                        Pair(0, ControlMenuItem.PointerOffItem)
                    )
                    changeMode(modelController.eventMode, EventMode.TouchMode)

                    Prefs.get().putBoolean("ControlModePointerTouch", false)
                }

                ControlType.OpenKeyboard -> {
                    // The menu is closed before the keyboard callback runs.
                    viewModel.menuController.sendAction(CloseMenu)
                    showKeyboardEvent.invoke()
                }

                ControlType.AudioOff -> {
                    ToastUtils.show(R.string.control_audio_off)
                    // The global volume flag is flipped, and the entry is replaced by its
                    // opposite. AudioOff becomes AudioOnItem, so the next click undoes the change.
                    ControlConfig.IS_VOLUME_ENABLE = false
                    viewModel.menuController.updateItems(Pair(id, ControlMenuItem.AudioOnItem))
                }
                ControlType.AudioOn -> {
                    ToastUtils.show(R.string.control_audio_on)
                    ControlConfig.IS_VOLUME_ENABLE = true
                    viewModel.menuController.updateItems(Pair(id, ControlMenuItem.AudioOffItem))
                }
                ControlType.Sys -> viewModel.menuController.sendAction(ShowSystemPanel)
                ControlType.PrivacyOn -> {
                    // Drop the "new" badge once the entry has been used
                    if (Prefs.get().getBoolean("ShowPrivacyNew", true)) {
                        val privacyMenuItem = viewModel.menuController.itemByType(ControlType.PrivacyOn)
                        if (privacyMenuItem != null) {
                            privacyMenuItem.second.isNew = false
                            viewModel.menuController.updateItems(privacyMenuItem)

                            // The flag is written only when the item is found. If the item is
                            // missing, the badge check runs again on the next click.
                            Prefs.get().putBoolean("ShowPrivacyNew", false)
                        }
                    }

                    val verifyInfo = viewModel.uiState.value.verifyInfo

                    // Sessions verified by QuickControl never enable privacy from here; they get
                    // the unsupported dialog instead.
                    if (verifyInfo?.way == VerifyWay.QuickControl) {
                        viewModel.showDialog(QuickControlUnsupportedDialog)
                    } else {
                        // This starts as false, so missing device info or a missing version also
                        // leads to the firmware update dialog. Privacy is enabled only when
                        // VersionCompare.isNewer returns false for 1.0.26 against the device
                        // version.
                        var firmwareSupported = false
                        val deviceInfo = viewModel._iDeviceViewModel.deviceInfo
                        if (deviceInfo != null) {
                            val currentVersion = deviceInfo.version
                            if (currentVersion != null) {
                                UpgradeConfig.get(1)
                                firmwareSupported = !VersionCompare.isNewer("1.0.26", currentVersion)
                            }
                        }

                        if (!firmwareSupported) {
                            viewModel.showDialog(FirmwareUpdateDialog)
                        } else {
                            viewModel._sessionState.enablePrivacy()
                        }
                    }
                }
                ControlType.PrivacyOff -> {
                    ToastUtils.show(R.string.control_menu_privacy_off_tips)
                    viewModel.menuController.updateItems(Pair(id, ControlMenuItem.PrivacyOnItem))
                    // The state for the current device id is saved as false after the entry has
                    // been swapped back to PrivacyOnItem.
                    viewModel._sessionState.saveControlState(currentDeviceId(viewModel.uiState), false)
                }
                ControlType.Lock -> {
                    messageManager.sendPowerControl(DesktopExtensions.PowerControl.Action.ACTION_LOCK)
                }
                // HID usage codes 0x700E3 and 0x70007 sent together
                ControlType.ScreenShot -> messageManager.sendKeys(intArrayOf(458979, 458759))
                ControlType.Shortcut -> viewModel.menuController.sendAction(ShowShortcutPanel)
                ControlType.AddVirtualScreen -> viewModel.menuController.setAddScreenVisible(true)
                ControlType.RemoveVirtualScreen -> {
                    viewModel.menuController.setRemoveScreenVisible(true)
                }
                ControlType.RecordStart -> {
                    // Recording is switched through the message manager, and the entry is swapped
                    // to RecordEndItem so that the next click stops it.
                    messageManager.setRecordEnabled(true)
                    viewModel.menuController.updateItems(Pair(id, ControlMenuItem.RecordEndItem))
                }
                ControlType.RecordEnd -> {
                    messageManager.setRecordEnabled(false)
                    viewModel.menuController.updateItems(Pair(id, ControlMenuItem.RecordStartItem))
                }
                ControlType.FileTransfer -> {
                    viewModel.showDialog(FileTransferDialog)
                }

                ControlType.ConnectSuccessGuide -> {
                    viewModel.showDialog(ConnectGuideDialog)
                }

                ControlType.DemoStart -> {
                    // The same menu controller call handles both directions; only the boolean and
                    // the toast differ from the DemoEnd branch.
                    viewModel.menuController.startDemoMode(true, modelController)
                    ToastUtils.show(R.string.control_demo_on)
                }
                ControlType.DemoEnd -> {
                    viewModel.menuController.startDemoMode(false, modelController)
                    ToastUtils.show(R.string.control_demo_off)
                }

                ControlType.ConnectionWay -> {
                    viewModel.showDialog(ConnectionWayDialog)
                }

                ControlType.StartBatchControl -> {
                    // Saved control state is cleared before the batch control view opens with a
                    // callback bound to this view model.
                    viewModel._sessionState.clearControlState()
                    viewModel.menuController.showBatchControl(true, BatchControlCallback(viewModel))
                }
                ControlType.MultiStream -> {
                    viewModel.menuController.setMultiStreamVisible(true)
                }
                ControlType.ScreenRecording -> {
                    // Drop the "new" badge once the entry has been used
                    if (Prefs.get().getBoolean("ShowRecordNew", true)) {
                        val recordMenuItem = viewModel.menuController.itemByType(ControlType.ScreenRecording)
                        if (recordMenuItem != null) {
                            recordMenuItem.second.isNew = false
                            viewModel.menuController.updateItems(recordMenuItem)

                            Prefs.get().putBoolean("ShowRecordNew", false)
                        }
                    }
                    // This launches the storage permission request. Recording itself starts only
                    // in the granted callback at the end of this function.
                    trigger?.launch()
                }
                ControlType.StopScreenRecording -> {
                    stopScreenRecording(viewModel)
                }
                else -> {}
            }

            // This runs for every enabled click, including types that reach the empty else branch.
            // An eventId of 0 reports nothing. Items disabled by the advanced-features check above
            // are never reported.
            if (item.eventId != 0) {
                StatReporter.report(item.eventId)
            }
        }
    })

    if (menuUIState.gestureCaption) {
        // Tapping the caption sends HideGestureCaption through the same menu controller whose
        // state decides whether the caption is shown.
        GestureCaption(insets.isPortrait, onGestureClicked = { menuController.sendAction(HideGestureCaption) })
    }

    // These dialogs are called on every composition with the current menu state and menu
    // controller.
    StreamModeDialog(menuUIState, currentMessageManager, menuController)

    ControlTipsDialog(menuUIState, currentMessageManager, menuController)

    DeviceTipsDialog(menuUIState, currentMessageManager, menuController)

    MenuTipsDialog(menuUIState, menuController)

    // The banner layout follows the same portrait flag that the gesture caption uses.
    ControllerBanner(insets.isPortrait, menuController = menuController)

    // Screen recording starts once the storage permission is granted
    triggerState = rememberPermissionRequest(
        arrayOf("android.permission.MANAGE_EXTERNAL_STORAGE"),
        false,
        grantedCallback {
            ToastUtils.show(R.string.control_menu_start_record_toast)
            // IS_RECORDING is set before the item lookup, so it becomes true even when no
            // ScreenRecording item exists. The timer and the item swap happen only when that item
            // exists.
            ControlConfig.IS_RECORDING = true
            val recordMenuItem = viewModel.menuController.itemByType(ControlType.ScreenRecording)
            if (recordMenuItem != null) {
                viewModel.menuController.postAction(StartRecording)
                // The timer job is stored on the view model and runs in viewModelScope on
                // Dispatchers.IO, so it is tied to the view model's lifetime rather than this
                // composable's.
                viewModel.recordJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                    runRecordTimer(viewModel)
                }
                viewModel.menuController.updateItems(
                    Pair(recordMenuItem.first, ControlMenuItem.ScreenRecordingItem)
                )
            }
            // The menu collapses whether or not the recording item was found.
            viewModel.menuController.sendAction(CollapseMenu)
        }
    )
}

/*
 * Builds four iOS-style selection dialogs for the control menu: picture quality, display, screen
 * rotation and screen list. Each popup reads its visibility flag and option data from MenuState.
 * It turns each entry into a styled option, using the accent color for the selected one, and hands
 * the options to IosDialog or IosDialogWithStyleArray. Clicks pass the choice on to the device
 * listener, the display registry or stored settings, and each click also calls a MenuController
 * method.
 */
package app.control.menu2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.common.getActivity
import app.theme.LocalAppColors
import app.control.menu3.MenuController
import app.desktop.DisplayNameRegistry
import app.device.MmkvHolder
import app.device2.WindowUtils
import app.webview.ToastHelper
import cn.i4.control.ui.page.control.menu.data.MenuState
import cn.i4.remote.R
import cn.i4.remote.component.dialog.IosStyle
import remote.listener.DeviceControlListener
import ui.dialog.IosDialog
import ui.dialog.IosDialogWithStyleArray
import ui.dialog.createIosStyle

@Composable
fun QualityPopup(menuState: MenuState, inputController: DeviceControlListener, menuController: MenuController) {
    val visible = menuState.qualityPopup
    // Dismissing passes MenuStateReset to updateMenuState instead of setting a single flag to
    // false as the other popups do.
    val onDismiss = { menuController.updateMenuState(MenuStateReset) }
    // Only grades 1 and 3 have options, so any other qualityGrade, such as 2, leaves both entries
    // in the normal text color.
    val options = arrayOf(
        createIosStyle(
            stringResource(R.string.control_quality_smooth),
          if(menuState.qualityGrade==1){ LocalAppColors.current.textAccent}else { LocalAppColors.current.textColor}
        ) {
            // The grade goes to the device listener first and then to MenuController, and neither
            // call checks whether it is already the current grade.
            inputController.setQuality(1)
            menuController.setPictureQuality(1)
            ToastHelper.showToast(R.string.control_smooth)
        },
        createIosStyle(
            stringResource(R.string.control_quality_picture),
            if(menuState.qualityGrade==3){ LocalAppColors.current.textAccent}else { LocalAppColors.current.textColor}
        ) {
            inputController.setQuality(3)
            menuController.setPictureQuality(3)
            ToastHelper.showToast(R.string.control_fluent)
        }
    )
    // The spread operator passes the array as varargs, so the smooth option comes first and the
    // picture option second.
    IosDialogWithStyleArray(visible, onDismiss, *options)
}

@Composable
fun DisplayPopup(menuState: MenuState, inputController: DeviceControlListener, menuController: MenuController) {
    val visible = menuState.displayPopup
    // The highlighted index comes from DisplayNameRegistry, not from displayList, and indexOfFirst
    // gives -1 when no entry is selected.
    val selectedIndex = DisplayNameRegistry.buildDisplayInfoList().indexOfFirst { it.selected }
    val displayList = menuState.displayList.value


    val options = mutableListOf<IosStyle>().apply {
        displayList.forEach { item ->
            add(
                createIosStyle(
                    item.title,
                    if (item.selected) LocalAppColors.current.textAccent else LocalAppColors.current.textColor
                ) {
                    // Picking the current display skips this block, while any other display sends
                    // its title through setClipboardText and stores it as curDisplayName.
                    if (!item.selected) {
                        inputController.setClipboardText(item.title)
                        DisplayNameRegistry.curDisplayName= item.title
                    }
                    // This runs on every click, selected or not, and the dismiss callback below
                    // sets the same flag back to false.
                    menuController.setNetworkInfoVisible(true)
                }
            )
        }
    }

    IosDialog(visible, { menuController.setNetworkInfoVisible(false)}, options, selectedIndex)
}

@Composable
fun ScreenRotationPopup(menuState: MenuState, menuController: MenuController) {
    // The context is read here during composition because a CompositionLocal cannot be read inside
    // the non-composable click lambda.
    val context = LocalContext.current
    val visible = menuState.screenRotation
    val onDismiss = { menuController.updateScreenRotation(false) }

    val options = mutableListOf<IosStyle>().apply {
        // The list position, not the title, is what gets stored and applied, so reordering
        // screenRotationList changes the value each entry picks.
        menuState.screenRotationList.value.forEachIndexed { index, item ->
            add(
                createIosStyle(
                    item.title,
                    if (item.selected) LocalAppColors.current.textAccent else LocalAppColors.current.textColor
                ) {
                    // The index is saved under "ControlScreenRotation" before it is applied, so it
                    // is kept even when no activity is found.
                    if (!item.selected) {  MmkvHolder.mmkv.putInt("ControlScreenRotation", index)
                        // If getActivity returns null, only the stored value changes.
                        val activity = getActivity(context)
                        activity?.let {
                            WindowUtils.setOrientation(it, index)
                        }
                    }

                    // The popup closes after every click, including a click on the entry that is
                    // already selected.
                    menuController.updateScreenRotation(false)
                }
            )
        }
    }

    IosDialog(visible, onDismiss, options)
}

@Composable
fun ScreenPopup(menuState: MenuState, inputController: DeviceControlListener, menuController: MenuController) {
    val visible = menuState.screenPopup
    val displayList = menuState.screenList.value
    val onDismiss = { menuController.updateScreenList(false) }

    val options = mutableListOf<IosStyle>().apply {
        displayList.forEach { item ->
            add(
                createIosStyle(
                    item.title,
                    if (item.selected) LocalAppColors.current.textAccent else LocalAppColors.current.textColor
                ) {
                    // Only a change of screen reaches the device listener, and picking the current
                    // screen just closes the list.
                    if (!item.selected) {
                        inputController.updateScreenInfo(item)
                    }
                    menuController.updateScreenList(false)

                }
            )
        }
    }

    IosDialog(visible, onDismiss, options)
}

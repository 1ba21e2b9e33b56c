/*
 * Handles a relay pack about the remote PC's main program and Windows version. If the main program
 * is offline, MainExeOnlineState goes into the UI state. If it is online but the version check
 * against 10.0.19041 fails, WindowsVersionLowState goes in instead. Otherwise the code shows a
 * privacy tip, puts PrivacyOffItem into the menu bar slot that findMenuBarIndex(9) returns,
 * applies ResetMenuState and calls connect with the session's connection code.
 */
package app.control.viewmodel

import app.control.actions.MainExeOnlineState
import app.control.actions.ResetMenuState
import app.control.actions.WindowsVersionLowState
import app.control.menu3.ControlMenuItem
import app.helper.isVersionBelow
import app.priority.PriorityConverter
import app.webview.ToastHelper
import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.frame.network.mqtt.data.packet.RelayPack
import cn.i4.remote.R
import uistate.connectionCode

class RelayPackHandler(private val model: ControllerViewModel) :
    Function1<RelayPack, Unit> {
    override fun invoke(pack: RelayPack) {
        if (pack.mainExeOnline) {
            val windows10Version = pack.winVer
            PriorityConverter.toPriority(1)
            if (!isVersionBelow("10.0.19041", windows10Version)) {
                ToastHelper.showToast(R.string.control_menu_privacy_on_tips)
                // If this lookup returns null, the toast has already been shown, but the menu, the
                // menu state and the connection stay unchanged.
                model.pointerRepository.findMenuBarIndex(9)
                    ?.let { menuIndex ->
                        model.pointerRepository.restoreMenuBars(
                            menuIndex.first to ControlMenuItem.PrivacyOffItem
                        )
                        model.pointerRepository.updateMenuState(ResetMenuState)
                        model.controllerRepository.connect(
                            model.uiState.connectionCode(),
                            true
                        )
                    }
            } else {
                model.update(WindowsVersionLowState)
            }
        } else {
            model.update(MainExeOnlineState)
        }
    }
}

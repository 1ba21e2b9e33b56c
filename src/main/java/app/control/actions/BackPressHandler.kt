/*
 * Turns a back press into one step: close the first open popup, checking quality, then screen
 * list, then display info; with none open, ask to exit or leave.
 */
package app.control.actions

import cn.i4.control.ui.page.control.ControllerViewModel
import remote.status.ConnectStatus
import androidx.navigation.NavHostController

class BackPressHandler(
    private val navController: NavHostController,
    private val viewModel: ControllerViewModel
) : () -> Unit {
    override fun invoke() {
        val menuState = viewModel.pointerRepository.menuStateView.value
        // Only one branch runs per press, so two open popups take two presses to close.
        when {
            menuState.qualityPopup -> {
                viewModel.pointerRepository.updateMenuState(MenuPopupReset)
            }
            menuState.screenPopup -> {
                viewModel.pointerRepository.updateScreenList(false)
            }
            menuState.displayPopup -> {
                viewModel.pointerRepository.setNetworkInfoVisible(false)
            }
            else -> {
                // A live connection gets the exit dialog rather than immediate navigation.
                if (viewModel.uiState.value.connectState.state == ConnectStatus.Succeeded) {
                    viewModel.update(ExitStateUpdate)
                } else {
                    navController.navigateAndReset(viewModel = viewModel)
                }
            }
        }
    }
}

/*
 * Draws the command screen from the view model's collected UI state: the device view and the
 * command line, plus a bottom action row that shows while a keyboard height is reported. Back
 * presses, background taps and button clicks each pass a reducer object to updateState. Each
 * reducer returns a copy of CommandUiState with some flags changed, and the next collected state
 * redraws the screen.
 */
package app.cmd.state

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.cmd.edit.CmdDialog
import app.cmd.edit.CommandActions
import app.cmd.edit.CommandLine
import app.cmd.edit.CmdLifecycleState
import app.cmd.edit.renderDeviceScreen
import app.device.DisplayUtils
import app.control.connect.ReconnectContent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.pointerInput
import app.theme.LocalAppColors
import cn.i4.control.ui.page.cmd.CommandViewModel
import cn.i4.frame.data.model.DeviceInfo

@Composable
fun CommandScreen(
    deviceInfo: DeviceInfo,
    viewModel: CommandViewModel = hiltViewModel(),
) {
    // Reading .value subscribes this composition, so every new state emitted triggers a
    // recomposition.
    val state = viewModel.uiState.collectAsState().value
    viewModel.CmdLifecycleState(deviceInfo, viewModel)
    // While this screen is composed, back is always intercepted and sets exitCmdDialog instead of
    // leaving the screen.
    BackHandler(enabled = true) {
        viewModel.updateState(ClearResultsState)
    }
    Box(
        Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // pointerInput keyed on Unit keeps one tap detector for the whole lifetime of the
                // composable; a tap closes the history dialog.
                detectTapGestures(onTap = { viewModel.updateState(HideHistoryState) })
            }
            .background(LocalAppColors.current.background)
    ) {
        Column(Modifier.fillMaxSize()) {
            renderDeviceScreen(
                state.deviceInfo,
                closeCmdScreen = {
                    viewModel.updateState(ResetDialogState)
                }
            )
            CommandLine(
                state.results,
                state.keyboardHeight,
                !state.quickCmdDialog && !state.historyCmdDialog,
                viewModel::inputCommand
            )
        }
        // The action row shows only when keyboardHeight is positive; zero hides it.
        if (state.keyboardHeight > 0) {
            CommandActions(
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = (state.keyboardHeight / DisplayUtils.density + 0.5f).dp),
                {
                    viewModel.updateState(SetLoadingState)
                },
                {
                    viewModel.updateState(ShowKeyboardState)
                },
            )
        }
    }

    ReconnectContent(
        state.reconnectType
    )
    viewModel.CmdDialog(state)
}

/*
 * Shows a fixed-width bottom dialog with an edit bar, a state-driven command list and a quit bar,
 * reading its state from CommandUiState and reporting actions through callbacks. Delete and modify
 * first check the cmdQuick selection and show a toast instead of calling back when it doesn't
 * qualify, and list taps act differently in edit mode.
 */
package app.ui.quickcmd

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.remote.modifier.clickWithRippleDefaults
import app.ui.state.PageStateLayout
import app.webview.ToastHelper
import cn.i4.control.ui.page.cmd.CommandUiState
import cn.i4.remote.R
import ui.dialog.AnimatedBottomDialog

@Composable
fun showQuickCmdDialog(
    uiState: CommandUiState,
    onDismissRequest: () -> Unit,
    editStateChange: () -> Unit = {},
    addQuickCmd: () -> Unit = {},
    removeQuickCmd: () -> Unit = {},
    modifyQuickCmd: () -> Unit = {},
    inputCommand: (String, String) -> Unit,
) {
    AnimatedBottomDialog(
        uiState.quickCmdDialog,
        modifier = Modifier
            .width(580.dp)
            .clickWithRippleDefaults(ripple = false),
        onDismissRequest = onDismissRequest
    ) {
        EditBar(
            uiState.isEdit,
            !uiState.cmdQuick.isEmpty(),
            editStateChange,
            {
                // Deletion is refused with a toast unless at least one command is checked.
                if (uiState.cmdQuick.none { it.check.value }) {
                    ToastHelper.showToast(R.string.control_cmd_select)
                } else {
                    removeQuickCmd()
                }
            },
            {
                // Only the first checked command is modified, and only if it allows it.
                val quick = uiState.cmdQuick.firstOrNull { it.check.value }
                // If the first checked command is not modifiable, the toast is shown even when a
                // later checked command is modifiable, and modifyQuickCmd is not called.
                var canModify = false
                if (quick == null) {
                    ToastHelper.showToast(R.string.control_cmd_select)
                } else if (!quick.isCanModify) {
                    ToastHelper.showToast(R.string.control_cmd_modify)
                } else {
                    canModify = true
                }
                if (canModify) {
                    modifyQuickCmd()
                }
            }
        )
        PageStateLayout(
            uiState.quickPageState,
            Modifier.weight(1f, true),
            empty = { quickCmdScreen(addQuickCmd) }
        ) {
            quickCmdList(
                uiState.cmdQuick,
                {
                    // The add entry does nothing while editing.
                    if (!uiState.isEdit) {
                        addQuickCmd()
                    }
                },
                { cmd ->
                    if (!uiState.isEdit) {
                        if (cmd.cmd.isNotEmpty()) {
                            // Commands with empty text are skipped, and an empty connection code
                            // is sent when there is no device info.
                            inputCommand(uiState.deviceInfo?.connectionCode ?: "", cmd.cmd)
                        }
                    } else {
                        QuickCmdCheckClick(uiState, inputCommand)(cmd)
                    }
                }
            )
        }
        QuitBar(
            onDismissRequest
        )
    }
}

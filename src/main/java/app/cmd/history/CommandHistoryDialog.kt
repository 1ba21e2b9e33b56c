/*
 * Shows the command history in an animated bottom dialog that is driven entirely by
 * CommandUiState. It stacks a top bar for edit mode, select-all and removal, then a page that
 * shows either the entries or an empty message, then a quit bar. Every user action is passed
 * upward through callbacks, and the dialog keeps no state of its own.
 */
package app.cmd.history

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp
import app.remote.modifier.clickWithRippleDefaults
import app.ui.quickcmd.QuitBar
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import app.theme.LocalAppColors
import app.ui.state.PageStateLayout
import cn.i4.control.ui.page.cmd.CommandUiState
import cn.i4.remote.R
import compose.ComposeHelper
import ui.dialog.AnimatedBottomDialog

@Composable
fun CommandHistoryDialog(
    uiState: CommandUiState,
    onDismissRequest: () -> Unit = {},
    editStateChange: () -> Unit = {},
    notifySelectState: (selectAll: Boolean) -> Unit = {},
    selectStatusChange: () -> Unit = {},
    removeHistory: () -> Unit = {},
    inputCommand: (name: String, cmd: String) -> Unit
) {
    // Visibility follows uiState.historyCmdDialog, so the dialog hides only when the caller
    // changes that flag in onDismissRequest.
    AnimatedBottomDialog(
        visible = uiState.historyCmdDialog,
        modifier = Modifier.width(580.dp).clickWithRippleDefaults(),
        onDismissRequest = onDismissRequest,
    ) {
        // The last three callbacks are passed by position, so their order must match the parameter
        // order of showCmdHistoryBar.
        showCmdHistoryBar(
            isEdit = uiState.isEdit,
            isAllSelect = uiState.isAllSelect,
            history = uiState.cmdHistory,
            removeHistory,
            selectStatusChange,
            editStateChange,
        )
        // historyPageState chooses between the empty message and the list, and weight(1f) gives
        // the list the height the two bars leave. CommandHistoryPage returns a composable, which
        // the trailing () calls at once.
        PageStateLayout(
            pageState = uiState.historyPageState,
            modifier = Modifier.weight(1f),
            emptyContent = {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        text = ComposeHelper.stringResource(R.string.control_cmd_history_not),
                        color = LocalAppColors.current.textSecondary
                    )
                }
            },
            content = {
                CommandHistoryPage(
                    uiState = uiState,
                    notifySelectState = notifySelectState,
                    inputCommand = inputCommand
                )()
            },
        )
        // Closing here uses the same onDismissRequest as dismissing from outside.
        QuitBar(
            closeQuick = onDismissRequest,
        )
    }
}

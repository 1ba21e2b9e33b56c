package app.cmd.history

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import OooOo0.OooO
import app.remote.modifier.clickWithRippleDefaults
import app.ui.quickcmd.QuitBar
import app.ui.state.StateLayoutWithText
import cn.i4.control.ui.page.cmd.CommandUiState
import cn.i4.remote.R
import compose.ComposeHelper
import ui.dialog.AnimatedBottomDialog

/**
 * Bottom sheet for command history: a header bar with edit and select controls, the history list
 * or its empty state, and a quit bar, stacked in that order.
 */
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
    AnimatedBottomDialog(
        showDialog = uiState.historyCmdDialog,
        modifier = Modifier.OooO(580).clickWithRippleDefaults(),
        onDismissRequest = onDismissRequest,
    ) {
        showCmdHistoryBar(
            isEdit = uiState.isEdit,
            isAllSelect = uiState.isAllSelect,
            historyList = uiState.cmdHistory,
            removeHistory,
            selectStatusChange,
            editStateChange,
        )
        // weight(1f) lets the list take the space left between the two bars, so both stay visible
        // however long the history is.
        StateLayoutWithText(
            state = uiState.historyPageState,
            modifier = Modifier.weight(1f),
            emptyText = ComposeHelper.stringResource(
                R.string.control_cmd_history_not
            ),
            content = {
                CommandHistoryPage(
                    uiState = uiState,
                    notifySelectState = notifySelectState,
                    inputCommand = inputCommand
                )
            },
        )
        QuitBar(
            onDismissRequest = onDismissRequest,
        )
    }
}

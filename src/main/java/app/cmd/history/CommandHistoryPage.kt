/*
 * Wraps the history list composable: when invoked during composition, it passes the held state's
 * edit flag and history entries, plus both callbacks, straight to CommandHistoryList.
 */
package app.cmd.history

import androidx.compose.runtime.Composable
import cn.i4.control.ui.page.cmd.CommandUiState

class CommandHistoryPage(
    private val uiState: CommandUiState,
    private val notifySelectState: (Boolean) -> Unit,
    private val inputCommand: (String, String) -> Unit
) {
    @Composable
    operator fun invoke() {
        CommandHistoryUi.CommandHistoryList(
            isEdit = uiState.isEdit,
            historyList = uiState.cmdHistory,
            notifySelectState = notifySelectState,
            inputCommand = inputCommand
        )
    }
}

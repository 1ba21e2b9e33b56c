package app.cmd.history

import OooOo0.o0ooOOo_2
import androidx.compose.runtime.Composable
import cn.i4.control.ui.page.cmd.CommandUiState

/**
 * Draws the history list from the given state, passing edit mode and the history entries through
 * unchanged.
 */
class CommandHistoryPage(
    private val uiState: CommandUiState,
    private val notifySelectState: (Boolean) -> Unit,
    private val inputCommand: (String, String) -> Unit
) {
    @Composable
    operator fun o0ooOOo_2.invoke() {
        CommandHistoryUi.CommandHistoryList(
            isEdit = uiState.isEdit,
            historyList = uiState.cmdHistory,
            notifySelectState = notifySelectState,
            inputCommand = inputCommand
        )
    }
}

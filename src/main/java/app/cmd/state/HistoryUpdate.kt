/*
 * A reducer that converts a captured history list with toListState and stores the result as
 * historyPageState in a copy of CommandUiState.
 */
package app.cmd.state

import cn.i4.control.ui.page.cmd.CommandUiState
import app.ui.state.toListState
import cn.i4.frame.data.database.tab.CmdHistoryTable

/**
 * 历史记录列表变化后的 UI 状态更新逻辑。
 *
 * 只根据历史记录列表是否为空来同步 `isHis`。
 */
internal class HistoryUpdate(private val history: List<CmdHistoryTable>) : (CommandUiState) -> CommandUiState {
    override fun invoke(uiState: CommandUiState): CommandUiState {
        // An empty list is passed through the same way, so it still replaces the previous page
        // state.
        return uiState.copy(
            historyPageState = history.toListState(),
        )
    }
}

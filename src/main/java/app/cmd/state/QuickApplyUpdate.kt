/*
 * A reducer that replaces the quick-command data in CommandUiState: the captured list goes
 * unchanged into cmdQuick and, converted by toListState, into quickPageState.
 */
package app.cmd.state

import app.ui.state.toListState
import cn.i4.control.model.cmd.CmdQuick
import cn.i4.control.ui.page.cmd.CommandUiState

/**
 * [CmdQuick] 列表的更新逻辑。
 *
 * 同步整个快速命令列表及其原始数据列表，不修改其他状态。
 */
internal class QuickApplyUpdate(private val quick: List<CmdQuick>) : (CommandUiState) -> CommandUiState {
    override fun invoke(uiState: CommandUiState): CommandUiState {
        // Both fields come from the same list, so they stay in step every time this is applied.
        return uiState.copy(
            // 同步整个快速命令列表，这将替换任何部分更新
            quickPageState = quick.toListState(),
            // 同步快速命令原始数据列表
            cmdQuick = quick,
        )
    }
}

/*
 * A reducer that writes one captured quick-command list into CommandUiState twice: converted by
 * toListState into quickPageState, and unchanged into cmdQuick.
 */
package app.cmd.state

import app.ui.state.toListState
import cn.i4.control.model.cmd.CmdQuick
import cn.i4.control.ui.page.cmd.CommandUiState

/**
 * [CmdQuick] 列表及其相关状态的更新逻辑。
 *
 * 同步整个列表、列表状态和相关的UI标志。
 */
internal class QuickListUpdate(private val quick: List<CmdQuick>) : (CommandUiState) -> CommandUiState {
    override fun invoke(uiState: CommandUiState): CommandUiState {
        // The body matches QuickApplyUpdate field for field, so applying either one to the same
        // list gives the same state.
        return uiState.copy(
            // >>>>> 核心：同步整个快速命令列表 (quickApply) <<<<<
            quickPageState = quick.toListState(),

            // >>>>> 核心：同步快速命令原始数据列表 (quickList) <<<<<
            cmdQuick = quick,
        )
    }
}

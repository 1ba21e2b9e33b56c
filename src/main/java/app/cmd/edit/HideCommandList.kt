/*
 * State reducer returning a copy of the state with exitCmdDialog cleared.
 */
package app.cmd.edit

import cn.i4.control.ui.page.cmd.CommandUiState

object HideCommandList : (CommandUiState) -> CommandUiState {
    override fun invoke(current: CommandUiState): CommandUiState {
        return current.copy(exitCmdDialog = false)
    }
}

/*
 * State reducer that returns a copy of the UI state with editCmdDialog cleared.
 */
package app.cmd.edit

import cn.i4.control.ui.page.cmd.CommandUiState

object ClearCommandState : (CommandUiState) -> CommandUiState {
    override fun invoke(current: CommandUiState): CommandUiState {
        return current.copy(editCmdDialog = false)
    }
}

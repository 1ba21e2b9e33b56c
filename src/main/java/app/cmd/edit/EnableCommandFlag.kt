/*
 * State reducer that returns a copy of the state with editCmdDialog set.
 */
package app.cmd.edit

import cn.i4.control.ui.page.cmd.CommandUiState

object EnableCommandFlag : (CommandUiState) -> CommandUiState {
    override fun invoke(current: CommandUiState): CommandUiState {
        return current.copy(editCmdDialog = true)
    }

}

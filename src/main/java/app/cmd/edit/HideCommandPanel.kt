/*
 * Reducer that copies the state with exitCmdDialog set to false.
 */
package app.cmd.edit

import cn.i4.control.ui.page.cmd.CommandUiState

object HideCommandPanel : (CommandUiState) -> CommandUiState {
    override fun invoke(current: CommandUiState): CommandUiState {
        return current.copy(exitCmdDialog = false)
    }
}

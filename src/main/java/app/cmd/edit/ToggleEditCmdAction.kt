package app.cmd.edit

import cn.i4.control.ui.page.cmd.CommandUiState

/**
 * Turns both flags off, whatever their values were.
 */
object ToggleEditCmdAction : (CommandUiState) -> CommandUiState {
    override fun invoke(current: CommandUiState): CommandUiState {
        return current.copy(isEditCmd = false, isEdit = false)
    }
}

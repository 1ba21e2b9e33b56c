/*
 * State reducer that clears errorDialog and leaves every other field of the state unchanged.
 */
package app.cmd.edit

import cn.i4.control.ui.page.cmd.CommandUiState

object SetAllCommandFlags : (CommandUiState) -> CommandUiState {
    override fun invoke(current: CommandUiState): CommandUiState {
        return current.copy(
            errorDialog = false,
        )
    }
}

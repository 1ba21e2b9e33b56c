/*
 * Reducer that flips isEdit on each application, keeping the rest of the state.
 */
package app.cmd.edit

import cn.i4.control.ui.page.cmd.CommandUiState

object ToggleEditMode : (CommandUiState) -> CommandUiState {
    override fun invoke(current: CommandUiState): CommandUiState {
        return current.copy(isEdit = !current.isEdit)

    }
}

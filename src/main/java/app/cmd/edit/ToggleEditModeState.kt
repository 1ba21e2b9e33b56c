/*
 * Flips isEdit and always clears isAllSelect, so each mode switch starts with nothing selected.
 */
package app.cmd.edit

import cn.i4.control.ui.page.cmd.CommandUiState

object ToggleEditModeState : (CommandUiState) -> CommandUiState {
    override fun invoke(current: CommandUiState) =
        current.copy(isEdit = !current.isEdit, isAllSelect = false)
}

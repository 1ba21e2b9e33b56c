/*
 * Reducer that flips isAllSelect, so applying it twice gives back the original value; every other
 * field is copied.
 */
package app.cmd.state

import cn.i4.control.ui.page.cmd.CommandUiState

internal data object ToggleSelectAllState :
    (CommandUiState) -> CommandUiState {
    override fun invoke(state: CommandUiState): CommandUiState =
        state.copy(isAllSelect = !state.isAllSelect)
}

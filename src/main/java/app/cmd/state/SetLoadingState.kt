/*
 * Reducer that only sets quickCmdDialog to true; CommandScreen applies it from the first action in
 * the bottom row.
 */
package app.cmd.state

import cn.i4.control.ui.page.cmd.CommandUiState

internal data object SetLoadingState :
    (CommandUiState) -> CommandUiState {
    override fun invoke(state: CommandUiState) : CommandUiState {
        return state.copy(
            quickCmdDialog = true,
        )
    }
}

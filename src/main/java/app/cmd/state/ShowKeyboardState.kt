/*
 * Reducer that only sets historyCmdDialog to true; CommandScreen runs it from the second action in
 * the bottom row.
 */
package app.cmd.state

import cn.i4.control.ui.page.cmd.CommandUiState

internal data object ShowKeyboardState :
    (CommandUiState) -> CommandUiState {
    override fun invoke(state: CommandUiState): CommandUiState =
        state.copy(historyCmdDialog = true)
}

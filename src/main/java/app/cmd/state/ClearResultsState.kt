/*
 * Reducer that only sets exitCmdDialog to true and keeps every other field as it was.
 */
package app.cmd.state

import cn.i4.control.ui.page.cmd.CommandUiState

internal data object ClearResultsState :
    (CommandUiState) -> CommandUiState {
    override fun invoke(state: CommandUiState): CommandUiState =
        state.copy(exitCmdDialog = true)
}

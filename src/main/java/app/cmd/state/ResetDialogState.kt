/*
 * Reducer that only sets exitCmdDialog to true; CommandScreen applies it when the device view asks
 * to close.
 */
package app.cmd.state

import cn.i4.control.ui.page.cmd.CommandUiState

internal data object ResetDialogState :
    (CommandUiState) -> CommandUiState {
    override fun invoke(state: CommandUiState): CommandUiState =
        state.copy(
            exitCmdDialog = true,
        )
}

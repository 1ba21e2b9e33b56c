/*
 * Reducer that closes the history dialog by setting historyCmdDialog to false; every other field
 * is copied unchanged.
 */
package app.cmd.state

import cn.i4.control.ui.page.cmd.CommandUiState

internal data object HideHistoryState :
    (CommandUiState) -> CommandUiState {
    override fun invoke(state: CommandUiState): CommandUiState =
        state.copy(historyCmdDialog = false)
}

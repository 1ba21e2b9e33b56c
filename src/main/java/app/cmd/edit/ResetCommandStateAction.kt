/*
 * Turns a command UI state into an unchanged copy of itself.
 */
package app.cmd.edit

import cn.i4.control.ui.page.cmd.CommandUiState

object ResetCommandStateAction : (CommandUiState) -> CommandUiState {
    override fun invoke(it: CommandUiState) = it.copy()
}

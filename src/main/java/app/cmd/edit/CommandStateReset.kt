/*
 * Returns a copy of the command UI state with the history dialog and edit mode both off.
 */
package app.cmd.edit

import cn.i4.control.ui.page.cmd.CommandUiState
import kotlin.jvm.internal.Lambda

object CommandStateReset : Lambda<CommandUiState>(1), (CommandUiState) -> CommandUiState {
  override fun invoke(value: CommandUiState): CommandUiState {
    return value.copy(
        historyCmdDialog = false,
        isEdit = false,
    )
  }
}

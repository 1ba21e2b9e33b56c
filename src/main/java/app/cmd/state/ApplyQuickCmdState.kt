/*
 * Loads a saved quick command into the edit dialog: it opens the dialog and puts the command's
 * name and content into the two input fields.
 */
package app.cmd.state

import androidx.compose.ui.text.TextRange
import cn.i4.control.model.cmd.CmdQuick
import cn.i4.control.ui.page.cmd.CommandUiState

internal class ApplyQuickCmdState(
    private val quick: CmdQuick
) :
    (CommandUiState) -> CommandUiState {
    override fun invoke(state: CommandUiState): CommandUiState =
        state.copy(
            editCmdDialog = true,
            inputCmdName = state.inputCmdName.copy(
                quick.name,
                selection = TextRange(quick.name.length)
            ),
            inputCmdContent = quick.cmd,
        )
}

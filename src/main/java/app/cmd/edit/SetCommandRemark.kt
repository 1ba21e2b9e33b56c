/*
 * Reducer holding a raw string; applying it stores that string, passed through removeEmoji, as
 * inputCmdContent.
 */
package app.cmd.edit

import cn.i4.control.ui.page.cmd.CommandUiState
import app.common.removeEmoji

class SetCommandRemark(private val it: String) :
    (CommandUiState) -> CommandUiState {

    override fun invoke(current: CommandUiState): CommandUiState {
        return current.copy(
            inputCmdContent = removeEmoji(it)
        )
    }
}

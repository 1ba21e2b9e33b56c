/*
 * Reducer that stores the given text field value as inputCmdName after its text goes through
 * removeSpaces and then removeEmoji, keeping the value's other fields.
 */
package app.cmd.edit

import androidx.compose.ui.text.input.TextFieldValue
import cn.i4.control.ui.page.cmd.CommandUiState
import app.common.removeEmoji
import app.common.removeSpaces

class UpdateStateWithCmd(private val it: TextFieldValue) :
    (CommandUiState) -> CommandUiState {
    override fun invoke(current: CommandUiState): CommandUiState {
        return current.copy(
            inputCmdName = it.copy(text = removeEmoji(removeSpaces(it.text))),
        )
    }
}

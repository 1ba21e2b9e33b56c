/*
 * Reducer built with a keyboard height that writes it into keyboardHeight of a copied state.
 */
package app.cmd.edit

import cn.i4.control.ui.page.cmd.CommandUiState

class SetCommandHeight(private val height: Int) :
    (CommandUiState) -> CommandUiState {
    override fun invoke(current: CommandUiState): CommandUiState {
        return current.copy(
            keyboardHeight = height,
        )
    }
}

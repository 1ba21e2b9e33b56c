/*
 * Holds the reducer that closes the edit dialog and leaves edit mode, and the keyboard listener
 * that records keyboard height into state.
 */
package app.cmd.edit

import cn.i4.control.ui.page.cmd.CommandUiState
import cn.i4.control.ui.page.cmd.CommandViewModel

object ToggleEditCmdAction : (CommandUiState) -> CommandUiState {
    override fun invoke(current: CommandUiState): CommandUiState {
        return current.copy(editCmdDialog = false, isEdit = false)
    }
}

/** Soft-keyboard listener of the command screen (isShow, keyboard height in px). */
class MenuItemClickHandler(
    private val viewModel: CommandViewModel,
    private val lifecycleViewModel: CommandViewModel
) : (Boolean, Int) -> Unit {
    override fun invoke(isEdit: Boolean, key: Int) {
        // While the edit dialog is open, height events are dropped, so keyboardHeight keeps its
        // earlier value.
        if (viewModel.uiState.value.editCmdDialog) return
        lifecycleViewModel.updateState(SetCommandHeight(key))
    }
}

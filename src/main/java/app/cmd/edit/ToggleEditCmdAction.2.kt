package app.cmd.edit

import cn.i4.control.ui.page.cmd.CommandViewModel

class ToggleEditCmdAction(
    private val viewModel: CommandViewModel,
    private val lifecycleViewModel: CommandViewModel
) : (Boolean, Int) -> Unit {
    /**
     * Does nothing while the edit-command dialog is open; otherwise sets the command height from
     * key, and isEdit is not read.
     */
    override fun invoke(isEdit: Boolean, key: Int) {
        if (viewModel.uiState.value.editCmdDialog) return
        lifecycleViewModel.updateState(SetCommandHeight(cmdHeight = key))
    }
}

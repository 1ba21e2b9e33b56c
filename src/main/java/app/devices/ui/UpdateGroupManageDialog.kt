/*
 * Copies DevicesUiState with showGroupManageDialog replaced by the constructor flag, so each
 * instance always applies the same value.
 */
package app.devices.ui

import cn.i4.main.ui.page.devices.state.DevicesUiState

class UpdateGroupManageDialog(private val showGroupManageDialog : Boolean) : (DevicesUiState) -> DevicesUiState{
    override fun invoke(it: DevicesUiState): DevicesUiState {
        return it.copy(
            showGroupManageDialog = showGroupManageDialog
        )
    }
}

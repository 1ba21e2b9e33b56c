/*
 * Reducer that sets addGroupDialog from the constructor flag; when the flag is false, the typed
 * inputName is kept unchanged.
 */
package app.devices.ui

import cn.i4.main.ui.page.devices.state.DevicesUiState

class UpdateAddGroupDialog(private val addGroupDialog : Boolean) : (DevicesUiState) -> DevicesUiState{
    override fun invoke(it: DevicesUiState): DevicesUiState {
        return it.copy(
            addGroupDialog = addGroupDialog,
            //打开时清空群组名称
            inputName = if (addGroupDialog) "" else it.inputName,
        )
    }
}

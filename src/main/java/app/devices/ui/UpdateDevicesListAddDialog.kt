/*
 * Returns a copy of DevicesUiState with devicesListAddDialog set to the given flag and every other
 * field unchanged.
 */
package app.devices.ui

import cn.i4.main.ui.page.devices.state.DevicesUiState

class UpdateDevicesListAddDialog(private val devicesListAddDialog : Boolean) : (DevicesUiState) -> DevicesUiState{
    override fun invoke(it: DevicesUiState): DevicesUiState {
        return it.copy(
            devicesListAddDialog = devicesListAddDialog
        )
    }
}

/*
 * Opens the group sort dialog and preloads its mode and order from DeviceSorter, so the dialog
 * starts from the current sort settings.
 */
package app.devices.ui

import sort.DeviceSorter
import cn.i4.main.ui.page.devices.state.DevicesUiState

object ResetDeviceListState: (DevicesUiState) -> DevicesUiState{
    override fun invoke(it: DevicesUiState): DevicesUiState {
        return it.copy(
            groupSortDialog = true,
            groupSortDialogMode = DeviceSorter.getSortType(),
            groupSortDialogOrder = DeviceSorter.isAsc()
        )
    }
}

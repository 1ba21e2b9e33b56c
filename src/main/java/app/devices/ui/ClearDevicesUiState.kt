package app.devices.ui

import cn.i4.main.ui.page.devices.state.DevicesUiState

/**
 * Only clears groupSortDialog, closing the sort dialog; sort settings and other fields stay as they are.
 */
object ClearDevicesUiState: (DevicesUiState) -> DevicesUiState{
    override fun invoke(it: DevicesUiState): DevicesUiState {
        return it.copy(
            groupSortDialog = false,
        )
    }
}

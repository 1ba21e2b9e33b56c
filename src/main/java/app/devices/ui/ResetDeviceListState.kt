package app.devices.ui

import app.devices.group.DevicesGroupMMKVWriter
import cn.i4.main.ui.page.devices.state.DevicesUiState

/**
 * Marks the list edited and restores sort type and order from MMKV, dropping unsaved sort choices.
 */
object ResetDeviceListState: (DevicesUiState) -> DevicesUiState{
    override fun invoke(it: DevicesUiState): DevicesUiState {
        return it.copy(
            isEditedList = true,
            devicesGroupSortWay = DevicesGroupMMKVWriter.getSortWay(),
            sortOrder = DevicesGroupMMKVWriter.getSortOrder()
        )
    }
}

/*
 * Changes only the sort dialog's mode and order; unlike ResetDeviceListState, it leaves
 * groupSortDialog as it is and stores nothing in MMKV.
 */
package app.devices.ui

import app.comparators.DeviceSortType
import cn.i4.main.ui.page.devices.state.DevicesUiState

class UpdateDevicesSortWay(private val devicesGroupSortWay: DeviceSortType,private val sortOrder:Boolean) : (DevicesUiState) -> DevicesUiState{
    override fun invoke(it: DevicesUiState): DevicesUiState {
        return it.copy(
            groupSortDialogMode = devicesGroupSortWay,
            groupSortDialogOrder = sortOrder
        )
    }
}

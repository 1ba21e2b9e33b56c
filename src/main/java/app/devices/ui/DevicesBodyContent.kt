/*
 * Chooses the body of the devices page: search results while search text is present, otherwise the
 * grouped device list, which is bound to the shared scroll state.
 */
package app.devices.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import app.devices.groups.GroupedDeviceList
import app.devices.groups.SearchScreen
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.main.ui.page.devices.state.DevicesUiState

class DevicesBodyContent(
    private val uiState: DevicesUiState,
    private val onDeviceClick: (DeviceInfo) -> Unit,
    private val groupItemOnLongClick: () -> Unit,
    private val lazyListState: LazyListState,
) {
    @Composable
    operator fun invoke() {
        // Clearing the search text switches back to the grouped list. Both views share the same
        // device click handler.
        if (uiState.searchContent.isNotEmpty()) {
            SearchScreen(uiState.searchState, uiState.searchDevices, onDeviceClick)
        } else {
            GroupedDeviceList(
                devicesListState = uiState.devicesListState.value,
                groupItemOnLongClick = groupItemOnLongClick,
                onDeviceClick = onDeviceClick,
                lazyListState = lazyListState
            )
        }
    }
}

/*
 * Shows device search results as a vertical list, with the load state choosing between that list
 * and the shared empty-device content. A click on a row is forwarded to the caller.
 */
package app.control.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.device.ui.DeviceInfoPanel
import app.ui.state.LoadState
import app.ui.state.PageStateLayout
import cn.i4.frame.data.model.DeviceInfo

object SearchScreen {
    @Composable
    fun DeviceSearchScreen(
        searchState: LoadState,
        searchDevices: List<DeviceInfo>,
        onDeviceClick: (DeviceInfo) -> Unit = NoOpDeviceClickLambda,
    ) {
        PageStateLayout(state = searchState, emptyContent = SearchPageDefaults.SearchPageStyle) {
            LazyColumn(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
            ) {
                // One panel per device, with items keyed by their list position.
                items(
                    searchDevices
                ) { item ->
                    DeviceInfoPanel(device = item, onDeviceClick = onDeviceClick)
                }
            }
        }
    }
}

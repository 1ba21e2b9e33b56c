/*
 * Wraps the device body in a full-size page-state layout. The layout handles retry and shows the
 * shared home content when the page is empty. The body is drawn only inside the layout's content
 * slot.
 */
package app.devices.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.state.PageStateLayout
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.main.ui.page.devices.state.DevicesUiState

class DevicesPageContent(
    private val uiState: DevicesUiState,
    private val retryClick: () -> Unit,
    private val onDeviceClick: (DeviceInfo) -> Unit,
    private val groupItemOnLongClick: () -> Unit,
    private val lazyListState: LazyListState,
) {
    @Composable
    operator fun invoke() {
        PageStateLayout(
            uiState.pageState,
            Modifier.fillMaxSize(),
            retryClick = retryClick,
            empty = DevicesScreenContent.pageStateContent
        ) {
            // A new body object is built each time this slot recomposes and is invoked at once. It
            // always reads the uiState held by this instance.
            DevicesBodyContent(
                uiState,
                onDeviceClick,
                groupItemOnLongClick,
                lazyListState
            ).invoke()
        }
    }
}

/*
 * Fills a lazy list with one DeviceInfoPanel per search result, and all panels share the same
 * click callback.
 */
package app.devices.groups

import app.device.ui.DeviceInfoPanel
import androidx.compose.foundation.lazy.LazyListScope
import cn.i4.frame.data.model.DeviceInfo

class SearchResultsBlock(
    private val searchDevices: List<DeviceInfo>,
    private val onDeviceClick: (DeviceInfo) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // No keys are given, so rows are identified by position, and every content type from
        // NullContentType is null.
        scope.items(
            count = searchDevices.size,
            key = null,
            contentType = ContentTypeMapper(searchDevices, NullContentType),
            itemContent = { index -> DeviceInfoPanel(device = searchDevices[index], onDeviceClick = onDeviceClick) }
        )
    }
}

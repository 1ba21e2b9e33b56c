/*
 * Adds the title item, then the button item, each read from DeviceAddContent.
 */
package app.devicecontrol.ui

import androidx.compose.foundation.lazy.LazyListScope

val DeviceAddListContent: LazyListScope.() -> Unit = {
    item(content = DeviceAddContent.titleItem)
    item(content = DeviceAddContent.buttonItem)
}

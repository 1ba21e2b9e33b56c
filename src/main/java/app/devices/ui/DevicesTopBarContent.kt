/*
 * Draws the search title bar and passes the search, add and sort click handlers through unchanged,
 * in that order.
 */
package app.devices.ui

import androidx.compose.runtime.Composable
import app.devices.groups.SearchTitleBar

class DevicesTopBarContent(
    private val searchClick: () -> Unit,
    private val addClick: () -> Unit,
    private val sortClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        SearchTitleBar(searchClick, addClick, sortClick)
    }
}

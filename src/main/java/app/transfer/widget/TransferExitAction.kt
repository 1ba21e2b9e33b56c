/*
 * Handles a tab tap: the exit tab closes the transfer screen, while an unselected tab is marked
 * selected after the list's selection is reset, and is navigated to by title.
 */
package app.transfer.widget

import androidx.navigation.NavController
import app.functions.navigateTo
import transfer.navigation.TransferNavItem
import transfer.navigation.resetItemSelection

/**
 * 退出传输标签页的处理动作。
 */
class TransferExitAction(
    private val tab: TransferNavItem,
    private val closeTransfer: () -> Unit,
    private val selected: Boolean,
    private val items: List<TransferNavItem>,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        if (tab.title == "Transfer_Exit") {
            closeTransfer()
        } else if (!selected) {
            items.resetItemSelection()
            tab.selected.value = true
            navController.navigateTo(tab.title)
        }
    }
}

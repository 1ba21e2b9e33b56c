/*
 * Clears every item's selected state, writing only to items that are currently true.
 */
package transfer.navigation

fun List<TransferNavItem>.resetItemSelection() {
    forEach { item ->
        if (item.selected.value) {
            item.selected.value = false
        }
    }
}

/*
 * Click action for the time sort option that always reports Time with an order flag read from
 * shared state. The flag is flipped only when Time is already the active mode.
 */
package app.devices.dialog

import androidx.compose.runtime.MutableState
import app.comparators.DeviceSortType
import kotlin.jvm.internal.Lambda

class SortOrderToggle(
    val sortWayChange: (DeviceSortType, Boolean) -> Unit,
    val sortMode: DeviceSortType,
    val groupSortDialogTimeOrder: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val currentOrderAscending = groupSortDialogTimeOrder.value
        // Example: mode Time and state true sends false, while any other mode with state true
        // sends true and only switches the mode.
        val nextOrderAscending = if (sortMode == DeviceSortType.Time) {
            !currentOrderAscending
        } else {
            currentOrderAscending
        }
        // This action never writes groupSortDialogTimeOrder itself.
        sortWayChange.invoke(DeviceSortType.Time, nextOrderAscending)
    }
}

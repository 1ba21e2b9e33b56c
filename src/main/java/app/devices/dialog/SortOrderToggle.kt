package app.devices.dialog

import Oooo00o.o00O0O00_2
import app.comparators.DeviceSortType
import kotlin.jvm.internal.Lambda

class SortOrderToggle(
    val sortWayChange: (DeviceSortType, Boolean) -> Unit,
    val sortMode: DeviceSortType,
    val groupSortDialogTimeOrder: o00O0O00_2<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val currentOrderAscending = groupSortDialogTimeOrder.value
        // Tapping time sort again flips its direction; coming from another sort mode keeps the
        // previous direction.
        val nextOrderAscending = if (sortMode == DeviceSortType.Time) {
            !currentOrderAscending
        } else {
            currentOrderAscending
        }
        sortWayChange.invoke(DeviceSortType.Time, nextOrderAscending)
    }
}

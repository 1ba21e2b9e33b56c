package app.devices.dialog

import androidx.compose.runtime.MutableState
import app.comparators.DeviceSortType as DevicesGroupSortWay

// Selects sorting by name; when name sorting is already active the order is flipped.
class SortOrderToggle2(
    private val sortWayChange: (DevicesGroupSortWay, Boolean) -> Unit,
    private val sortMode: DevicesGroupSortWay,
    private val groupSortDialogNameOrder: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Example: with name sorting active and order true, this sends (Name, false). With another
     * mode active it sends (Name, true), so the current order is kept. The MutableState is read on
     * each call, never cached.
     */
    override fun invoke() {
        sortWayChange(
            DevicesGroupSortWay.Name,
            if (sortMode == DevicesGroupSortWay.Name)
                !groupSortDialogNameOrder.value
            else groupSortDialogNameOrder.value
        )
    }
}

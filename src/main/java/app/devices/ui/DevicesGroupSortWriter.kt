package app.devices.ui

import app.comparators.DeviceSortType
import app.device.MmkvHolder
import kotlinx.coroutines.flow.FlowCollector

class DevicesGroupSortWriter(
    private val sortWay: DeviceSortType,
    private val sortOrder : Boolean
) : FlowCollector<List<*>> {
    /**
     * The emitted list is ignored; every emission rewrites the stored code.
     */
    override suspend fun emit(value: List<*>) {

        // Codes are 0/1 for Name and 2/3 for LatestConnect, with the even code when
        // sortOrder is true.
        val code = when (sortWay) {
            DeviceSortType.Time -> if(sortOrder) 2 else 3
            DeviceSortType.Name -> if (sortOrder) 0 else 1
        }
        MmkvHolder.mmkv.putInt("DevicesGroupSortWay", code)

    }
}

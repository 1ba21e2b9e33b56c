/*
 * Turns the stored sort code into a sort type and direction for sort to apply.
 */
package sort

import app.comparators.DeviceSortType
import app.comparators.RemarkNameComparator
import app.device.MmkvHolder
import cn.i4.frame.data.model.DeviceInfo

/**
 * The device list's sort way as the sort dialog stored it (MMKV "DevicesGroupSortWay", written by
 * DevicesGroupSortWriter: 0/1 by name, 2/3 by last connect time, the even code ascending).
 */
object DeviceSorter {
    /**
     * Read afresh on every call, so a newly stored choice applies at once. A missing key gives 0,
     * which is name ascending.
     */
    private fun code(): Int = MmkvHolder.mmkv.getInt("DevicesGroupSortWay", 0)

    /**
     * Example: code 3 gives Time, since 3 >= 2, and isAsc gives false, since 3 % 2 = 1, so devices
     * sort by time descending.
     */
    fun getSortType(): DeviceSortType = if (code() >= 2) DeviceSortType.Time else DeviceSortType.Name

    fun isAsc(): Boolean = code() % 2 == 0

    /** Sorts [list] in place by remark (or name) or by last connect time. */
    fun sort(list: MutableList<DeviceInfo>, sortType: DeviceSortType, isAsc: Boolean) {
        val comparator: Comparator<DeviceInfo> = when (sortType) {
            DeviceSortType.Name -> Comparator(RemarkNameComparator)
            DeviceSortType.Time -> compareBy { it.lastConnectTime }
        }
        // reversed() flips the whole comparator. Because sortWith is stable, equal devices keep
        // their list order either way.
        list.sortWith(if (isAsc) comparator else comparator.reversed())
    }
}

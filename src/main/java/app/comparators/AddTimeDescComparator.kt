/*
 * Sorts devices in descending addTime order by swapping the arguments to compareValues.
 */
package app.comparators

import cn.i4.frame.data.model.DeviceInfo

class AddTimeDescComparator : Comparator<DeviceInfo> {
    override fun compare(o: DeviceInfo, o1: DeviceInfo): Int = compareValues(o1.addTime, o.addTime)
}

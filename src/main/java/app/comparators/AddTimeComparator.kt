/*
 * Sorts devices in ascending addTime order using Kotlin's compareValues.
 */
package app.comparators

import cn.i4.frame.data.model.DeviceInfo

class AddTimeComparator : Comparator<DeviceInfo> {
    override fun compare(o: DeviceInfo, t1: DeviceInfo): Int = compareValues(o.addTime, t1.addTime)
}

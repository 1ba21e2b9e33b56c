/*
 * Sorts devices so that the larger online value comes first, by swapping compareValues' arguments.
 */
package app.comparators

import cn.i4.frame.data.model.DeviceInfo

/**
 * 是否在线排序
 */
class OnlineComparator : Comparator<DeviceInfo> {
    override fun compare(o1: DeviceInfo, o2: DeviceInfo): Int = compareValues(o2.online, o1.online)
}

/*
 * Sorts devices by lastConnectTime, most recent first, by comparing o2's time against o1's.
 */
package app.devices.ui

import cn.i4.frame.data.model.DeviceInfo

class DeviceLastConnectComparator<T> : Comparator<DeviceInfo> {
    override fun compare(o1: DeviceInfo, o2: DeviceInfo): Int {
        return compareValues(o2.lastConnectTime, o1.lastConnectTime)
    }
}

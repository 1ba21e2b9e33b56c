/*
 * Orders RemoteDevice items by lastConnectTime, newest first, because the arguments to
 * compareValues are swapped.
 */
package app.devices.flow

import app.model.RemoteDevice

// 按最近连接时间降序
class DeviceComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o2 as RemoteDevice).lastConnectTime,
            (o1 as RemoteDevice).lastConnectTime
        )
    }
}

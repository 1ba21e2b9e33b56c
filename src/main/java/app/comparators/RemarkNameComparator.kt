/*
 * Compares devices with comparePinyin on each device's display name, as a function object rather
 * than a Comparator.
 */
package app.comparators

import app.helper.comparePinyin
import cn.i4.frame.data.model.DeviceInfo

/**
 * 按备注（为空时用设备名）比较
 */
object RemarkNameComparator : (DeviceInfo, DeviceInfo) -> Int {
    /**
     * A remark made only of spaces is not empty, so it is still used instead of deviceName.
     */
    override fun invoke(device1: DeviceInfo, device2: DeviceInfo): Int = comparePinyin(if (device1.remark.isEmpty()) device1.deviceName else device1.remark, if (device2.remark.isEmpty()) device2.deviceName else device2.remark)
}

/*
 * Gives the reverse of RemarkNameComparator's pinyin order, as a function object rather than a
 * Comparator.
 */
package app.comparators

import app.helper.comparePinyin
import cn.i4.frame.data.model.DeviceInfo

/**
 * 按备注（为空时用设备名）倒序比较
 */
object RemarkNameDescComparator : (DeviceInfo, DeviceInfo) -> Int {
    override fun invoke(device1: DeviceInfo, device2: DeviceInfo): Int {
        val name1 = if (device1.remark.isEmpty()) device1.deviceName else device1.remark
        // Passing device2's name first reverses the result, so names that sort later by pinyin
        // come first.
        return comparePinyin(if (device2.remark.isEmpty()) device2.deviceName else device2.remark, name1)
    }
}

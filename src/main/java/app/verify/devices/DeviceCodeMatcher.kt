/*
 * Matches a QuickInfo whose device code equals the given one once removeSpaces is applied to both.
 */
package app.verify.devices

import cn.i4.frame.data.mmkv.QuickInfo
import app.common.removeSpaces

class DeviceCodeMatcher(private val deviceCode: String) : (QuickInfo) -> Boolean {
    override fun invoke(info: QuickInfo): Boolean {
        return removeSpaces(info.deviceCode) == removeSpaces(deviceCode)
    }
}

/*
 * A state reducer that flips mobileNetWarn, saves the new value to MMKV under MobileNetWarn and
 * sends a report before returning the updated copy.
 */
package app.setting.coroutines

import app.device.MmkvHolder
import app.report.sendReport
import cn.i4.setting.ui.page.setting.SettingUIState
import kotlin.jvm.internal.Lambda

/**
 * 切换移动网络提醒 (ToggleMobileNetWarn)
 *
 * 将 MobileNetWarn 取反并存入 MMKV，记录报告 ID，并返回更新了 mobileNetWarn 属性的 SettingUIState。
 */
object ToggleMobileNetWarn : Lambda<SettingUIState>(1), (SettingUIState) -> SettingUIState {
    override fun invoke(state: SettingUIState): SettingUIState {
        MmkvHolder.mmkv.encode("MobileNetWarn", !state.mobileNetWarn)
        // 60705 is sent when the flag turns on, 60706 when it turns off.
        sendReport(if (!state.mobileNetWarn) 60705 else 60706)
        return state.copy(mobileNetWarn = !state.mobileNetWarn)
    }
}

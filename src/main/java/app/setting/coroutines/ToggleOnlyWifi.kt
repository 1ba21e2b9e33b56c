/*
 * A state reducer that flips onlyWifi, saves the new value to MMKV under OnlyWifi and sends a
 * report before returning the updated copy.
 */
package app.setting.coroutines

import app.device.MmkvHolder
import app.report.sendReport
import cn.i4.setting.ui.page.setting.SettingUIState
import kotlin.jvm.internal.Lambda

/**
 * 切换仅 Wi-Fi (ToggleOnlyWifi)
 *
 * 将 OnlyWifi 取反并存入 MMKV，记录报告 ID，并返回更新了 onlyWifi 属性的 SettingUIState。
 */
object ToggleOnlyWifi : Lambda<SettingUIState>(1), (SettingUIState) -> SettingUIState {
    override fun invoke(state: SettingUIState): SettingUIState {
        MmkvHolder.mmkv.encode("OnlyWifi", !state.onlyWifi)
        // 60709 is sent when the flag turns on, 60710 when it turns off.
        sendReport(if (!state.onlyWifi) 60709 else 60710)
        return state.copy(onlyWifi = !state.onlyWifi)
    }
}

/*
 * A state reducer that flips wolAuxiliaryStartup, saves the new value to MMKV under
 * WolAuxiliaryStartup and sends a report before returning the updated copy.
 */
package app.setting.coroutines

import app.device.MmkvHolder
import app.report.sendReport
import cn.i4.setting.ui.page.setting.SettingUIState
import kotlin.jvm.internal.Lambda

/**
 * 切换 WOL 辅助启动 (ToggleWolAuxiliaryStartup)
 *
 * 将 WolAuxiliaryStartup 取反并存入 MMKV，记录报告 ID，并返回更新了 wolAuxiliaryStartup 属性的 SettingUIState。
 */
object ToggleWolAuxiliaryStartup : Lambda<SettingUIState>(1), (SettingUIState) -> SettingUIState {
    override fun invoke(state: SettingUIState): SettingUIState {
        MmkvHolder.mmkv.encode("WolAuxiliaryStartup", !state.wolAuxiliaryStartup)
        // 60711 is sent when the flag turns on, 60712 when it turns off; both follow the MMKV
        // write.
        sendReport(if (!state.wolAuxiliaryStartup) 60711 else 60712)
        return state.copy(wolAuxiliaryStartup = !state.wolAuxiliaryStartup)
    }
}

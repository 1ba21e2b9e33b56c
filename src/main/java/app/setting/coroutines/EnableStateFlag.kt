/*
 * A reusable state reducer that returns a copy of SettingUIState with versionUpdateDialog set to
 * true and every other field unchanged.
 */
package app.setting.coroutines

import cn.i4.setting.ui.page.setting.SettingUIState
import kotlin.jvm.internal.Lambda

/**
 * 启用状态标志 (EnableStateFlag)
 *
 * 返回当前状态的副本，并将 enabled 设置为 true。
 */
object EnableStateFlag : Lambda<SettingUIState>(1), (SettingUIState) -> SettingUIState {
    override fun invoke(state: SettingUIState): SettingUIState {
        return state.copy(versionUpdateDialog = true)
    }
}

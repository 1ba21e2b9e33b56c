package app.setting.coroutines

import cn.i4.setting.ui.page.setting.SettingUIState
import kotlin.jvm.internal.Lambda

/**
 * 状态重置更新器 (ResetStateUpdater)
 *
 * 复制 SettingUIState 并设置 checkFlag 为 false，并返回新的状态。
 */
object ResetStateUpdater : Lambda<SettingUIState>(1), (SettingUIState) -> SettingUIState {
    /**
     * Only checkFlag changes; every other field is copied unchanged.
     */
    override fun invoke(state: SettingUIState): SettingUIState {
        return state.copy(versionUpdateDialog = false)
    }
}

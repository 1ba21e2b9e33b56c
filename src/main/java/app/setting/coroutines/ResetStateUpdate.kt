package app.setting.coroutines

import cn.i4.setting.ui.page.setting.SettingUIState

/**
 * Clears flag4, the same result as ClearPushStateUpdate.
 */
object ResetStateUpdate : (SettingUIState) -> SettingUIState {
    override fun invoke(currentState: SettingUIState): SettingUIState {
        return currentState.copy(flag4 = false)
    }
}

package app.setting.coroutines

import cn.i4.setting.ui.page.setting.SettingUIState

/**
 * Clears flag5 and leaves every other field unchanged.
 */
object DefaultStateUpdate : (SettingUIState) -> SettingUIState {
    override fun invoke(currentState: SettingUIState): SettingUIState {
        return currentState.copy(flag5 = false)
    }
}

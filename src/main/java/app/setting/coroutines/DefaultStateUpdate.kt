package app.setting.coroutines

import cn.i4.setting.ui.page.setting.SettingUIState

/**
 * Clears openWolIgnoreBatteryDialog and leaves every other field unchanged.
 */
object DefaultStateUpdate : (SettingUIState) -> SettingUIState {
    override fun invoke(currentState: SettingUIState): SettingUIState {
        return currentState.copy(openWolIgnoreBatteryDialog = false)
    }
}

package app.setting.coroutines

import cn.i4.setting.ui.page.setting.SettingUIState

/**
 * Sets openWolIgnoreBatteryDialog and leaves every other field unchanged.
 */
object SetFlagStateUpdate : (SettingUIState) -> SettingUIState {
    override fun invoke(currentState: SettingUIState): SettingUIState {
        return currentState.copy(openWolIgnoreBatteryDialog = true)
    }
}

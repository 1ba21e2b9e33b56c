package app.setting.coroutines

import cn.i4.setting.ui.page.setting.SettingUIState

/**
 * Clears openWolIgnoreBatteryDialog as well, the same result as DefaultStateUpdate.
 */
object DefaultStateUpdateAlt : (SettingUIState) -> SettingUIState {
    override fun invoke(currentState: SettingUIState): SettingUIState {
        return currentState.copy(openWolIgnoreBatteryDialog = false)
    }
}

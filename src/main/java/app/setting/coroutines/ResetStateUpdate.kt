package app.setting.coroutines

import cn.i4.setting.ui.page.setting.SettingUIState

/**
 * Clears openWolAuxiliaryStartup, the same result as ClearPushStateUpdate.
 */
object ResetStateUpdate : (SettingUIState) -> SettingUIState {
    override fun invoke(currentState: SettingUIState): SettingUIState {
        return currentState.copy(openWolAuxiliaryStartup = false)
    }
}

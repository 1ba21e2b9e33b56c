package app.setting.coroutines

import cn.i4.setting.ui.page.setting.SettingUIState

/**
 * Clears openWolAuxiliaryStartup and leaves every other field unchanged.
 */
object ClearPushStateUpdate : (SettingUIState) -> SettingUIState {
    override fun invoke(currentState: SettingUIState): SettingUIState {
        return currentState.copy(openWolAuxiliaryStartup = false)
    }
}

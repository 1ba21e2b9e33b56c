/*
 * Flips jgPushState in the returned copy, first saving the new value under "JgMessagePush" and
 * sending a report on every call.
 */
package app.setting.coroutines

import app.device.MmkvHolder
import app.report.sendReport
import cn.i4.setting.ui.page.setting.SettingUIState

object JgPushToggleUpdate : (SettingUIState) -> SettingUIState {
    override fun invoke(currentState: SettingUIState): SettingUIState {
        MmkvHolder.mmkv.putBoolean("JgMessagePush", !currentState.jgPushState)
        // A current state of true (turning off) reports 60708; false (turning on) reports 60707.
        val action = if (currentState.jgPushState) 60708 else 60707
        sendReport(action)
        val newState = !currentState.jgPushState
        return currentState.copy(jgPushState = newState)
    }
}

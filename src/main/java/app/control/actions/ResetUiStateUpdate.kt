/*
 * Applied when a reconnect is not complete; it copies the state and changes only
 * autoEndDialogEnabled, to false.
 */
package app.control.actions

import cn.i4.control.ui.page.control.state.ControllerUIState

object ResetUiStateUpdate : (ControllerUIState) -> ControllerUIState {
    override fun invoke(currentState: ControllerUIState): ControllerUIState {
        // 关闭自动结束弹窗
        return currentState.copy(
            autoEndDialogEnabled = false,
        )
    }
}

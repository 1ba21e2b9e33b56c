/*
 * On true, if the connection has succeeded, it zeroes a shared int state and sends false on the
 * event bus. In every true case it then hides the keyboard, and false is ignored.
 */
package app.control.viewmodel

import app.ui.surface.*
import cn.i4.control.ui.page.control.ControllerViewModel
import remote.status.ConnectStatus

/** 键盘可见性 EventBus 回调。 */
class ConnectStateLambda(
    private val viewModel: ControllerViewModel,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val viewModel = this.viewModel
        val isVisible = p1

        if (isVisible) {
            val connectState = viewModel.uiState.value.connectState
            if (connectState.state == ConnectStatus.Succeeded) {
                ControlFlyweight.mutableIntState = 0
                viewModel.eventBus.send(false)
            }
            // Runs whatever the connection state is.
            ActivityFlyweight.setKeyboardVisible(viewModel.eventBus, false)
        }
    }
}

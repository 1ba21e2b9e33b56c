/*
 * Reacts to a Boolean signal by pushing DisableMouseKeyLambda into the view model when
 * VideoSessionState rendering is off; the value itself is ignored.
 */
package app.control.viewmodel

import app.desktop.state.VideoSessionState
import cn.i4.control.ui.page.control.ControllerViewModel

class ConnectRetryHandler(private val model: ControllerViewModel) :
    Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        if (!VideoSessionState.renderEnabled) {
            model.update(DisableMouseKeyLambda)
        }
    }
}

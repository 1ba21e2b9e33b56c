/*
 * Forwards each connection state value unchanged to the view model's onConnectStateChanged, so it
 * fits where a one-argument callback is expected.
 */
package app.control.viewmodel

import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.frame.data.model.enums.ConnectStateValue

class ConnectStateHandler(private val model: ControllerViewModel) :
    Function1<ConnectStateValue, Unit> {
    override fun invoke(value: ConnectStateValue) {
        model.onConnectStateChanged(value)
    }
}

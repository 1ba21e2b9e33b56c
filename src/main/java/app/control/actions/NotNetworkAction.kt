/*
 * Callback that sets the view model's connect state to NotNetwork each time it is invoked.
 */
package app.control.actions

import cn.i4.control.ui.page.control.ControllerViewModel
import remote.status.ConnectStatus

internal class NotNetworkAction(private val viewModel: ControllerViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.updateConnectState(ConnectStatus.NotNetwork)
    }
}

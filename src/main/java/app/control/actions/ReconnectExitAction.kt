/*
 * Exit callback for idle timing after a completed reconnect; invoking it disconnects and leaves
 * through navigateAndReset.
 */
package app.control.actions

import androidx.navigation.NavController
import cn.i4.control.ui.page.control.ControllerViewModel

class ReconnectExitAction(
    private val navController: NavController,
    private val viewModel: ControllerViewModel
) : () -> Unit {
    override fun invoke() {
        navController.navigateAndReset(viewModel = viewModel)
    }
}

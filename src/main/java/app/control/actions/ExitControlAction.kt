/*
 * Exit callback for idle timing on a new session; invoking it disconnects and leaves through
 * navigateAndReset.
 */
package app.control.actions

import androidx.navigation.NavController
import cn.i4.control.ui.page.control.ControllerViewModel

class ExitControlAction(
    private val navController: NavController,
    private val viewModel: ControllerViewModel
) : () -> Unit {
    override fun invoke() {
        navController.navigateAndReset(viewModel = viewModel)
    }
}

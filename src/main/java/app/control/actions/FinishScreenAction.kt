/*
 * Callable that leaves the control screen. With navigateDevices it pops back to the Main_Home
 * destination, keeping it on the stack; otherwise it pops one entry. It then shows the system
 * bars, hides the keyboard and runs the supplied action last.
 */
package app.control.actions

import androidx.navigation.NavController
import app.device2.WindowUtils
import app.functions.routeToId

internal class FinishScreenAction(
    private val navigateDevices: Boolean,
    private val controller: NavController,
    private val action : () -> Unit
) : () -> Unit {
    override operator fun invoke() {
        if (navigateDevices) {
            controller.popBackStack(routeToId("Main_Home"), false)
        } else {
            controller.popBackStack()
        }
        WindowUtils.setSystemBarsVisible(controller.context, true)
        WindowUtils.toggleKeyboard(controller.context, false)
        action()
    }
}

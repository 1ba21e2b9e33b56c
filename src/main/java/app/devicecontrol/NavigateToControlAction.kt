/*
 * A reusable action that opens verification for the given device code with RemoteCommand.Control,
 * so no lambda is needed at call sites.
 */
package app.devicecontrol

import androidx.navigation.NavController
import devicedetail.navigateToVerify
import remote.status.RemoteCommand

class NavigateToControlAction(
    private val navController: NavController,
    private val deviceCode: String
) : () -> Unit {
    override fun invoke() {
        navController.navigateToVerify(
            deviceCode,
            RemoteCommand.Control
        )
    }
}

/*
 * Packages a NavController and device code into a () -> Unit, so the navigation can be passed
 * along and run later.
 */
package app.devicecontrol

import androidx.navigation.NavController
import devicedetail.navigateToVerify
import remote.status.RemoteCommand

/** 导航动作：携带发送命令跳转 */
internal class CommandNavAction(
    private val navController: NavController,
    private val deviceCode: String,
) : () -> Unit {
    override fun invoke() {
        // Each call sends the same stored code with the Command value.
        navController.navigateToVerify(deviceCode, RemoteCommand.Command)
    }
}

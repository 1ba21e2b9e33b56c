/*
 * A callback that, when invoked, opens the verify screen with the VersionUpdate command for the
 * deviceCode of the state given at construction; later copies of that state are not seen.
 */
package app.devicecontrol

import androidx.navigation.NavController
import cn.i4.control.ui.page.device_detail.uistate.DevicesDetailUiState
import devicedetail.navigateToVerify
import remote.status.RemoteCommand

class VersionUpdateAction(private val navController: NavController, private val uiState: DevicesDetailUiState):() -> Unit{
    override fun invoke() {
        navController.navigateToVerify(uiState.deviceCode, RemoteCommand.VersionUpdate)
    }

}

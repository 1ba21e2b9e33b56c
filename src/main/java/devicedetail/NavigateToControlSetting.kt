package devicedetail

import cn.i4.control.ui.page.device_detail.uistate.DevicesDetailUiState
import androidx.navigation.NavController
import app.functions.navigateWithPairArg
import app.report.sendReport

internal  class NavigateToControlSetting(private val navController: NavController, private val uiState: DevicesDetailUiState) :
    () -> Unit {
    override fun invoke() {
                // The current device is passed as the "device" argument; the report is sent after
                // navigating.
                uiState.devices?.let { navController.navigateWithPairArg("Control_Setting", "device" to it) }
                sendReport(50200)
            }
}

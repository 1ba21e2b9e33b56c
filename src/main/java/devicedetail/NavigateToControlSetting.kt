package devicedetail

import cn.i4.control.ui.page.device_detail.uistate.DevicesDetailUiState
import navigation.navigateWithPairArg
import o000O0.OooOOO_2
import report.sendReport

internal  class NavigateToControlSetting(private val navController: OooOOO_2, private val uiState: DevicesDetailUiState) :
    () -> Unit {
    override fun invoke() {
                // The current devices value is passed as the "device" argument even when null; the
                // report is sent after navigating.
                uiState.devices.let { navigateWithPairArg(navController,  "Control_Setting", "device" to it) }
                sendReport(50200)
            }
}

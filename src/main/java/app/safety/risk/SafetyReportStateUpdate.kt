/*
 * Builds a state updater that swaps in a fetched report and device name.
 */
package app.safety.risk

import cn.i4.control.ui.page.safety_report.DeviceSafetyReportUiState
import cn.i4.frame.data.model.ClientSafetyReport

class SafetyReportStateUpdate(
    private val clientSafetyReport: ClientSafetyReport?,
    private val deviceName: String?
) : (DeviceSafetyReportUiState) -> DeviceSafetyReportUiState {
    /**
     * copy replaces just these two fields and keeps every other field of currentState. Null
     * arguments are stored as null and are not skipped.
     */
    override fun invoke(currentState: DeviceSafetyReportUiState): DeviceSafetyReportUiState {
        return currentState.copy(
            deviceName = deviceName,
            clientSafetyReport = clientSafetyReport
        )
    }

}

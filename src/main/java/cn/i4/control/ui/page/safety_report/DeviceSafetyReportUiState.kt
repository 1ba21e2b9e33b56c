/*
 * Snapshot of the safety report screen: device name, report, risk messages split into high, middle
 * and safe lists, plus high and middle counts.
 */
package cn.i4.control.ui.page.safety_report

import androidx.annotation.Keep
import cn.i4.frame.data.model.ClientSafetyReport

/**
 * Keep stops shrinking tools from removing or renaming this class.
 */
@Keep
data class DeviceSafetyReportUiState(
    val deviceName: String? = null,
    val clientSafetyReport: ClientSafetyReport? = null,
    val riskHighList: MutableList<RiskMessage> = mutableListOf(),
    val riskMiddleList: MutableList<RiskMessage> = mutableListOf(),
    val riskSafeList: MutableList<RiskMessage> = mutableListOf(),
    val riskHighCount: Int = 0,
    val riskMiddleCount: Int = 0,
)

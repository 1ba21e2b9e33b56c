/*
 * One risk entry: Int title and content, plus optional extra content, state and SafetyLevel.
 */
package cn.i4.control.ui.page.safety_report

import androidx.annotation.Keep
import app.risk.SafetyLevel

@Keep
data class RiskMessage(
    var title: Int,
    var content: Int,
    var contentOther: Int? = null,
    var state: Int? = null,
    var deviceOperateState: SafetyLevel? = null
)

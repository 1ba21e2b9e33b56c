/*
 * Draws the potential-risk count badge for the safety report. It passes the potential-risk title,
 * uiState.riskMiddleCount and paletteColor03 to RiskCountBadge, and reads the count when invoked.
 */
package app.safety.risk

import OooOo0O.o00OO000
import androidx.compose.runtime.Composer
import app.color.ColorPalette
import cn.i4.control.ui.page.safety_report.DeviceSafetyReportUiState
import cn.i4.remote.R

class PotentialRiskItem(
    private val uiState: DeviceSafetyReportUiState
) : (o00OO000, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: o00OO000,
        composer: Composer,
        changed: Int
    ) {
        // The badge is skipped only if changed masked by 0x51 is exactly 16 and the composer is
        // skipping. For example, changed 0x50 masks to 0x50 and recomposes the badge.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            RiskCountBadge(
                titleId = R.string.control_safety_report_potential_risk,
                count = uiState.riskMiddleCount,
                background = ColorPalette.paletteColor03,
                composer,
                0
            )
        }
    }
}

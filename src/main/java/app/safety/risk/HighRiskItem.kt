/*
 * Draws the high-risk count badge for the safety report. It passes the high-risk title,
 * uiState.riskHighCount and paletteColor09 to RiskCountBadge, and reads the count at each call.
 */
package app.safety.risk

import OooOo0O.o00OO000
import androidx.compose.runtime.Composer
import app.color.ColorPalette
import cn.i4.control.ui.page.safety_report.DeviceSafetyReportUiState
import cn.i4.remote.R

class HighRiskItem(
    private val uiState: DeviceSafetyReportUiState
) : (o00OO000, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: o00OO000,
        composer: Composer,
        changed: Int
    ) {
        // The badge is left as is only when changed masked by 0x51 equals 16 and the composer is
        // skipping. For example, 0x10 skips, while 0x11 masks to 0x11 and redraws.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            RiskCountBadge(
                titleId = R.string.control_safety_report_high,
                count = uiState.riskHighCount,
                background = ColorPalette.paletteColor09,
                composer,
                0
            )
        }
    }
}

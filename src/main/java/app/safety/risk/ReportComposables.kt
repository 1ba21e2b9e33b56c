package app.safety.risk

import OooOo0O.o00OO000
import androidx.compose.runtime.Composable
import app.color.ColorPalette
import cn.i4.remote.R

object ReportComposables {
    /**
     * Header badge with a fixed count of 0, so it shows the advice title without reading any
     * report state.
     */
    val headerComposable: @Composable o00OO000.() -> Unit = {
        RiskCountBadge(
            titleId = R.string.control_safety_report_advice,
            count = 0,
            background = ColorPalette.paletteColor50
        )
    }
}

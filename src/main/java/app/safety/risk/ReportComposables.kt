/*
 * Holds the fixed header for the report list: an advice badge whose count is always 0 on the green
 * palette colour.
 */
package app.safety.risk

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable
import app.color.ColorPalette
import cn.i4.remote.R

object ReportComposables {
    /**
     * Defined once as a val, so every use shares this same lambda instance.
     */
    val headerComposable: @Composable LazyItemScope.() -> Unit = {
        RiskCountBadge(
            stringRes = R.string.control_safety_report_advice,
            riskCount = 0,
            countBgColor = ColorPalette.Green00CB60
        )
    }
}

/*
 * Builds the two risk section headings and defines the constraint block that lays a bar along the
 * bottom of a badge label. HighRiskItem wraps a badge on a white card with 16dp rounded corners.
 * That badge shows the size of riskHighList. PotentialRiskItem shows the safe-level label with a
 * fixed count of 0, so RiskCountBadge draws no number pill for it. NameConstraints is used by
 * RiskCountBadge to size the tinted bar to the label.
 */
package app.safety.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.color.ColorPalette
import cn.i4.control.ui.page.safety_report.DeviceSafetyReportUiState

@Composable
fun HighRiskItem(state: DeviceSafetyReportUiState){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = Color.White, shape = RoundedCornerShape(16.dp)),
        verticalArrangement = Arrangement.Top
    ) {
        RiskCountBadge(cn.i4.remote.R.string.control_risk_level_high, state.riskHighList.size, ColorPalette.RiskHigh)
    }
}
@Composable
fun PotentialRiskItem() {
    RiskCountBadge(cn.i4.remote.R.string.control_risk_level_safe, 0, ColorPalette.RiskNone)
}
/**
 * Links start, end and bottom to the reference. With fillToConstraints, the element spans exactly
 * the reference's width and shares its bottom edge.
 */
class NameConstraints(
    val name: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(name.start)
            end.linkTo(name.end)
            bottom.linkTo(name.bottom)
            width = Dimension.fillToConstraints
        }
    }
}

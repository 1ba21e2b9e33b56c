/*
 * Draws the safety report header card and defines a constraint block that pins an element to the
 * parent's top-end corner. The header picks its icon and tip string from the client report by a
 * fixed priority: any high count selects the high variant, otherwise any medium count selects the
 * medium one, otherwise the nothing variant is used. A null report also falls back to the nothing
 * variant. SafetyReportContent repeats the same three-way choice for its banner image and tip
 * line, so a change to the priority has to be made in both places.
 */
package app.safety.risk

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import app.report.highCount
import app.report.mediumCount
import cn.i4.control.ui.page.safety_report.DeviceSafetyReportUiState

/**
 * Reads only clientSafetyReport and deviceName from the state to build one card: the icon and two
 * text lines in a row, then the tip text below them.
 */
@Composable
fun SafetyReportHeader(state: DeviceSafetyReportUiState) {
    // The gradient's second colour is reached at 0.6913 of the brush length. The background and
    // the 1dp border share the same 20dp rounded shape, so the outline follows the filled area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                brush = Brush.linearGradient(
                    0.0f to Color.White,
                    0.6913f to Color(0xFFF8F9FB)
                ),
                shape = RoundedCornerShape(20.dp)
            )
            .border(width = 1.dp, color = Color(0xFFE2E8F0), shape = RoundedCornerShape(20.dp))
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(9.dp)
    ){
        // Header Row with Icon and Title
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The order of the when branches sets the priority. For example, highCount 2 with
            // mediumCount 5 shows the high icon. highCount 0 with mediumCount 3 shows the medium
            // icon. Both 0 shows the nothing icon.
            Icon(
                painter = painterResource(
                    id = state.clientSafetyReport?.let { report ->
                        when {
                            report.highCount > 0 -> cn.i4.remote.R.mipmap.control_svg_risk_high
                            report.mediumCount > 0 -> cn.i4.remote.R.mipmap.control_svg_risk_medium
                            else -> cn.i4.remote.R.mipmap.control_svg_risk_nothing
                        }
                    } ?: cn.i4.remote.R.mipmap.control_svg_risk_nothing,
                ),
                modifier = Modifier
                    .align(Alignment.Top)
                    .size(20.dp)
                    .padding(start = 12.dp, end = 4.dp),
                contentDescription = null,

            )
            // The title and device name stack with 10dp gaps beside the icon, which is aligned to
            // the row's top.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Text(
                    stringResource(cn.i4.remote.R.string.control_safety_report_title),
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp,
                    modifier = Modifier
                        .align(Alignment.Start)
                )
                // The device name is kept to one line and ends with an ellipsis when it is too
                // long for the card.
                Text(
                    text = "${state.deviceName}",
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .align(Alignment.Start)
                )
            }
        }
        // The tip uses the same priority as the icon. A report with any high count shows the high
        // tips, even when medium counts are also present. No report gives the nothing tips.
        Text(
            lineHeight = 20.sp,
            text = stringResource(
                state
                    .clientSafetyReport?.let {
                        when {
                            it.highCount > 0 -> cn.i4.remote.R.string.control_safety_report_high_tips
                            it.mediumCount > 0 -> cn.i4.remote.R.string.control_safety_report_medium_tips
                            else -> cn.i4.remote.R.string.control_safety_report_nothing_tips
                        }
                    } ?: cn.i4.remote.R.string.control_safety_report_nothing_tips,
            )
        )
    }
}
/**
 * Pins an element 14dp from the parent's top and end. RiskMessageItem uses it to put the state tag
 * in a card's top-end corner.
 */
object IconConstraints: (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(parent.top, 14.dp)
            end.linkTo(parent.end, 14.dp)
        }
    }
}

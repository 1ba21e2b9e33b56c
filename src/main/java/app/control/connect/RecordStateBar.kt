/*
 * Draws a recording status pill centered near the top of the screen while a recording is running:
 * a fixed title, the elapsed time, and a stop icon. Theme colors come from the UnitValues that
 * SharedState.defaultState provides. Nothing is drawn when recordState.recordShow is false. Taps
 * on the stop icon go straight to the caller's recordEndClick, so stopping the recording is
 * handled outside this function.
 */
package app.control.connect

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.i4.control.ui.page.control.menu.data.RecordState
import cn.i4.remote.R
import androidx.compose.ui.text.font.FontFamily
import app.common.formatDuration
import app.remote.modifier.clickWithDelay
import app.ui.text.TextWithFontFamily
import app.theme.SharedState
import app.theme.UnitValues

/**
 * 录像控制显示
 */
@Composable
fun showRecordControls(recordState: RecordState, recordEndClick: () -> Unit) {
    // Returning early emits no layout at all, so a hidden bar takes up no space.
    if (!recordState.recordShow) return
    val unit: UnitValues = SharedState.defaultState.current
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
        // Modifier order matters here. The top padding comes before the background, so the 20dp
        // gap above stays transparent. The horizontal padding comes after it, so it keeps the text
        // inside the rounded ends that CircleShape gives the wide row.
        val boxModifier = Modifier
            .padding(top = 20.dp)
            .background(unit.unit9.copy(0.80F), CircleShape)
            .padding(horizontal = 22.dp)
        Row(modifier = boxModifier, verticalAlignment = Alignment.CenterVertically) {
            // The title stays the same whatever the duration is; only the next text changes while
            // recording.
            val recordTitle = stringResource(R.string.control_menu_start_recording)
            TextWithFontFamily(
                text = recordTitle,
                color = unit.unit1,
                modifier = Modifier.padding(start = 6.dp)
            )
            // The duration is formatted again on each recomposition, so the label follows
            // recordState.recordDuration as it changes.
            val recordDuration = formatDuration(recordState.recordDuration)
            // A monospace font gives every digit the same width, so the pill does not shift in
            // width as the time ticks.
            TextWithFontFamily(
                text = recordDuration,
                color = unit.unit1,
                modifier = Modifier.padding(start = 6.dp),
                fontFamily = FontFamily.Monospace
            )

            // 停止录像按钮
            val stopRecordIcon = painterResource(R.drawable.control_svg_stop_record)
            // Padding is applied before size, so the 28dp icon keeps its size inside a larger
            // bounds, and clicks register only on the icon area. clickWithDelay throttles repeated
            // taps on stop.
            Image(
                painter = stopRecordIcon,
                contentDescription = null,
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .padding(start = 22.dp)
                    .size(28.dp)
                    .clickWithDelay(recordEndClick),
            )
        }
    }
}

/*
 * Shows a network-quality strip when data.isShowRemoteNetWork is set. It pairs an icon and a label
 * that both depend on data.testDelay, then shows the transfer speed from data.speed. Two separate
 * when-blocks split the delay into the same four bands, so their thresholds must be changed
 * together.
 */
package app.control.connect

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.i4.frame.data.model.RemoteDetailsData
import cn.i4.remote.R
import androidx.compose.ui.text.font.FontFamily
import app.ui.text.TextWithFontFamily
import app.theme.SharedState
import app.theme.UnitValues
import app.common.formatSize

/**
 * 网络状态显示
 */
@Composable
fun showNetworkState(data: RemoteDetailsData) {
    if (!data.isShowRemoteNetWork) return

    val unit: UnitValues = SharedState.defaultState.current
    val boxModifier = Modifier.background(unit.unit9.copy(0.80F), RectangleShape).padding(horizontal = 18.dp)

    // The bands are: 100 or less, 101 to 300, 301 to 500, and anything higher. For example, 300
    // maps to state2, 301 maps to state3, and 501 falls into state4. Negative values land in the
    // first band.
    val icon = when  {
        data.testDelay <= 100 -> R.drawable.control_svg_net_state1
        (101 <= data.testDelay && data.testDelay < 301) -> R.drawable.control_svg_net_state2
        (301 <= data.testDelay && data.testDelay < 501) -> R.drawable.control_svg_net_state3
        else -> R.drawable.control_svg_net_state4
    }.run { painterResource(this) }

    // The padding added at the Image comes after this size, so it is taken from inside the 22dp
    // box. That leaves 10dp of height for the drawable.
    val iconModifier = Modifier.size(22.dp)

    Row(boxModifier) {
        Image(icon, contentDescription = null, modifier = iconModifier.padding(vertical = 6.dp))

        // These bands must match the icon thresholds above, so the label and the icon always
        // describe the same band.
        val  netState = when  {
            data.testDelay <= 100 -> R.string.control_net_state_str1
            101 <= data.testDelay && data.testDelay < 301 -> R.string.control_net_state_str2
            301 <= data.testDelay && data.testDelay < 501 -> R.string.control_net_state_str3
            else -> R.string.control_net_state_str4
        }.run { stringResource(this) }
        TextWithFontFamily(
                text = netState,
                color = unit.unit1,
                modifier = Modifier.padding(start = 6.dp)
        )

        // The leading space and the "/s" suffix surround whatever formatSize returns for
        // data.speed. The monospace font below keeps the strip width steady as the numbers change.
        val netSpeed = " ${formatSize(2, data.speed)}/s"
        TextWithFontFamily(
            text = netSpeed,
            color = unit.unit1,
            modifier = Modifier.padding(start = 6.dp),
            fontFamily = FontFamily.Monospace
        )

    }

}

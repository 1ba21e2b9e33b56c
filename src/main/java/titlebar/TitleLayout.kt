/*
 * Builds a screen's title bar as a column in the background colour. The column holds an optional
 * spacer the height of the status bar, then a row with the back icon, the weighted content and the
 * trailing actions. The back icon calls backClick when one is given; otherwise it pops the
 * controller read from LocalNavController.
 */
package titlebar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.device.DisplayUtils
import app.remote.modifier.clickWithDelay
import app.state.LocalNavController
import app.theme.LocalAppColors
import cn.i4.remote.R
import com.blankj.utilcode.util.BarUtils

/**
 * Title bar below a status bar placeholder: an optional back icon, then [content] taking the
 * remaining width, then [actions] at the end.
 */
@Composable
fun TitleLayout(
    modifier: Modifier = Modifier,
    immersive: Boolean = true,
    showBackIcon: Boolean = true,
    backgroundColor: Color = LocalAppColors.current.background,
    backClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    // The controller is read once here so the back icon's click can fall back to popping it when
    // backClick is null.
    val navController = LocalNavController.current
    // The background also covers the spacer, so in immersive mode the colour reaches up behind the
    // status bar. The caller's modifier goes on the inner row, not on this column.
    Column(Modifier.fillMaxWidth().background(backgroundColor)) {
        if (immersive) {
            // BarUtils gives the status bar height in pixels; it is converted to dp before it
            // becomes the spacer height.
            Spacer(
                modifier = Modifier
                    .height(DisplayUtils.pxToDp(BarUtils.getStatusBarHeight().toFloat()).dp)
                    .fillMaxWidth()
            )
        }
        Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            if (showBackIcon) {
                // The padding before size moves the 34 dp touch area in from the edge. The padding
                // after clickWithDelay only shrinks the drawn icon inside that area and leaves the
                // tappable size alone.
                Image(
                    painter = painterResource(id = R.drawable.public_svg_back),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 13.dp, top = 9.dp, bottom = 9.dp)
                        .size(34.dp)
                        .clickWithDelay(onClick = { backClick?.invoke() ?: navController.popBackStack() })
                        .padding(start = 10.dp, top = 5.dp, end = 5.dp)
                )
            }
            // Weight 1 gives content all the width the back icon and actions leave over, which
            // keeps actions pinned to the end of the row.
            Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                content()
            }
            // The actions are laid out at their own measured width, after the weighted content.
            actions()
        }
    }
}

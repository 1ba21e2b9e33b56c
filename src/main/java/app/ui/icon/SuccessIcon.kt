/*
 * Draws the tick drawable only when asked; when show is false it emits nothing and takes no space.
 */
package app.ui.icon

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import cn.i4.remote.R

/** The tick shown beside a success message; nothing when [show] is false. */
@Composable
fun SuccessIcon(show: Boolean) {
    if (show) {
        Image(painter = painterResource(R.drawable.public_svg_tick), contentDescription = null)
    }
}

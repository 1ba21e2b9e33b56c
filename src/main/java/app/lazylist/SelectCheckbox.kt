/*
 * Draws a check icon as selected or unselected, with a clickable variant. Both composables pick
 * between the same two drawables from a boolean. Each sizes the image as the icon plus padding on
 * each side.
 */
package app.lazylist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.remote.modifier.clickWithRippleDefaults
import cn.i4.remote.R

@Composable
fun selectIcon(
    checked: Boolean = false,
    modifier: Modifier = Modifier,
    modifierSize: Float = 16f,
    padding: Float = 0f,
) {
    // With the default padding of 0, the image is just modifierSize across, 16dp.
    Image(
        painter = painterResource(
            if (checked) R.drawable.public_svg_select else R.drawable.public_svg_select_not
        ),
        contentDescription = null,
        modifier = modifier
            .size((2 * padding + modifierSize).dp)
            .padding(padding.dp),
    )
}

@Composable
fun selectClickable(
    select: Boolean = false,
    modifierSize: Float = 16f,
    padding: Float = 10f,
    onClick: () -> Unit = NoOpAction,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(
            if (select) R.drawable.public_svg_select else R.drawable.public_svg_select_not
        ),
        contentDescription = null,
        modifier = modifier.run {
            // Size is applied before padding, so the padding sits inside the box: with the
            // defaults 16 and 10, the image is 36dp across and the icon 16dp.
            size((2 * padding + modifierSize).dp)
                .padding(padding.dp)
                .clickWithRippleDefaults(onClick)
        }
    )
}

/*
 * Background helpers. imageBackground paints a drawable, and dimAlpha turns amount into opacity 1
 * - amount, e.g. 0.3 gives alpha 0.7.
 */
package modifier

import androidx.annotation.DrawableRes
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/** Fills the element's background with the drawable [id], stretched to its bounds. */
fun Modifier.imageBackground(@DrawableRes id: Int): Modifier = composed {
    // composed is needed because painterResource can only be read inside a composition. FillBounds
    // stretches the drawable and ignores its aspect ratio.
    paint(painterResource(id), contentScale = ContentScale.FillBounds)
}

/** Dims the element by [amount] (0 = unchanged). */
fun Modifier.dimAlpha(amount: Float): Modifier = alpha(1f - amount)

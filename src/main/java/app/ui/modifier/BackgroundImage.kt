/*
 * Paints a drawable as an element's background. composed is needed because painterResource must be
 * read inside composition. FillBounds stretches the image to the element's size, ignoring its
 * aspect ratio.
 */
package app.ui.modifier

import androidx.annotation.DrawableRes
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/** Draws the drawable [id] stretched over the whole element, behind its content. */
fun Modifier.backgroundImage(@DrawableRes id: Int): Modifier = composed {
    paint(painterResource(id), contentScale = ContentScale.FillBounds)
}

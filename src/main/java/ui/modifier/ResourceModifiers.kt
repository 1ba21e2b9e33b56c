/*
 * Draws an image resource as a background.
 */
package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

// Resource related modifiers
fun Modifier.applyResourceBackground(resource: Int): Modifier = composed {
    // painterResource is read inside composed. FillBounds stretches the image to the full bounds
    // and ignores its aspect ratio.
    this.paint(painterResource(resource), contentScale = ContentScale.FillBounds)
}

/*
 * Wraps the Material Card so callers get a rectangular shape and 1 dp elevation by default; every
 * argument, content included, is passed through unchanged.
 */
package app.ui.card

import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A card with the given shape and elevation around [content]. */
@Composable
fun ShapeCard(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    elevation: Dp = 1.dp,
    content: @Composable () -> Unit,
) {
    Card(modifier = modifier, shape = shape, elevation = elevation, content = content)
}

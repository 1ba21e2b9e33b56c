/*
 * Draws a card with a soft drop shadow. The shadow is painted by hand behind the element as a
 * blurred rounded rectangle. The element is then clipped and filled with the card colour, so its
 * content stays inside the rounded corners.
 */
package app.ui.state

import android.graphics.BlurMaskFilter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A card of the given colour and corner radius over a blurred black shadow (shadowEndAlpha
 * opaque, blurred by shadowRadius, moved by the offsets).
 */
@Composable
fun CardShadow(
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    borderRadius: Dp = 0.dp,
    shadowRadius: Dp = 0.dp,
    shadowOffsetX: Dp = 0.dp,
    shadowOffsetY: Dp = 0.dp,
    shadowEndAlpha: Float = 0.15f,
    content: @Composable () -> Unit
) {
    val shape = RoundedCornerShape(borderRadius)
    // drawBehind comes before clip in the chain, so the shadow is not clipped and can spread past
    // the element's bounds.
    Box(
        modifier = modifier
            .drawBehind {
                val paint = Paint().apply {
                    this.color = Color.Black.copy(alpha = shadowEndAlpha)
                    // The framework blur needs a radius above zero, so a zero radius leaves a
                    // sharp-edged shadow.
                    if (shadowRadius > 0.dp) {
                        asFrameworkPaint().maskFilter =
                            BlurMaskFilter(shadowRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
                    }
                }
                val radius = borderRadius.toPx()
                // The shadow is the element's own rectangle shifted by the offsets. For example, a
                // 100×50 px element with offsets of 2 and 4 px gets a shadow from (2, 4) to (102,
                // 54).
                drawIntoCanvas { canvas ->
                    canvas.drawRoundRect(
                        shadowOffsetX.toPx(),
                        shadowOffsetY.toPx(),
                        size.width + shadowOffsetX.toPx(),
                        size.height + shadowOffsetY.toPx(),
                        radius,
                        radius,
                        paint
                    )
                }
            }
            .clip(shape)
            .background(color, shape)
    ) {
        content()
    }
}

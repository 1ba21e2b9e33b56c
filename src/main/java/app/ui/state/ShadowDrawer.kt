/*
 * A draw block that paints a rounded rectangle filling the draw scope, with a framework shadow
 * layer. The fill and the shadow take the same colour, built from color with its alpha replaced.
 */
package app.ui.state

import android.graphics.Paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

/** Draws a rounded rectangle with a coloured shadow behind the content. */
internal class ShadowDrawer(
    private val color: Long,
    private val alpha: Float,
    private val shadowRadius: Float,
    private val offsetX: Float,
    private val offsetY: Float,
    private val radius: Float
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // color holds packed Compose colour bits, which are reinterpreted as ULong; copy replaces
        // only the alpha, so argb and shadowArgb come out equal.
        val argb: Int = Color(color.toULong()).copy(alpha = alpha).toArgb()

        val shadowArgb: Int = Color(color.toULong()).copy(alpha = alpha).toArgb()

        val canvas = scope.drawContext.canvas
        val paint = androidx.compose.ui.graphics.Paint()
        paint.color = Color.Black

        // asFrameworkPaint exposes the underlying Android Paint, so setColor(argb) replaces the
        // Black set above as the colour actually drawn.
        val nativePaint: Paint = paint.asFrameworkPaint()
        nativePaint.setColor(argb)
        // Shadow radius and offsets are dp values converted with the scope's density; for example,
        // at density 2 an offsetY of 4 becomes 8 px.
        nativePaint.setShadowLayer(
            with(scope) { shadowRadius.dp.toPx() },
            with(scope) { offsetX.dp.toPx() },
            with(scope) { offsetY.dp.toPx() },
            shadowArgb
        )

        // The rectangle spans from the origin to the scope size, and radius is used for both the x
        // and y corner radii.
        canvas.drawRoundRect(
            0f,
            0f,
            scope.size.width,
            scope.size.height,
            with(scope) { radius.dp.toPx() },
            with(scope) { radius.dp.toPx() },
            paint
        )
    }
}

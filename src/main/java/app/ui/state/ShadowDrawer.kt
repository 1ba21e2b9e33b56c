package app.ui.state

import android.graphics.Paint
import colorutil.ColorConversions
import drawscope.DrawScope
import geometry.ScreenMetrics
import graphics.AlphaKt
import graphics.PaintFactory
import kotlin.jvm.internal.Lambda

/** Draws a rounded rectangle with a coloured shadow behind the content. */
internal class ShadowDrawer(
    private val color: Long,
    private val alpha: Float,
    private val shadowRadius: Float,
    private val offsetX: Float,
    private val offsetY: Float,
    private val radius: Float
) : Lambda<Unit>(1), Function1<DrawScope, Unit> {
    /**
     * The rounded rectangle fills the full draw size, from the origin to the scope width and
     * height.
     */
    override fun invoke(scope: DrawScope) {
        // This result is discarded; the fill and shadow colours below are computed the same way.
        ColorConversions.toArgb(AlphaKt.withAlpha(color, alpha))

        val argb: Int = ColorConversions.toArgb(AlphaKt.withAlpha(color, alpha))

        val shadowArgb: Int = ColorConversions.toArgb(AlphaKt.withAlpha(color, alpha))

        val canvas = scope.drawContext().canvas()
        val paint = PaintFactory.newPaint()
        // The default colour is replaced by argb on the native paint before drawing.
        paint.setColor(AlphaKt.defaultColor)

        val nativePaint: Paint = paint.nativePaint
        nativePaint.setColor(argb)
        // Radius and offsets are given in density-independent units and converted to pixels before
        // being set on the native paint.
        nativePaint.setShadowLayer(
            scope.toPx(shadowRadius),
            scope.toPx(offsetX),
            scope.toPx(offsetY),
            shadowArgb
        )

        canvas.drawRoundRect(
            0f,
            0f,
            ScreenMetrics.width(scope.size()),
            ScreenMetrics.height(scope.size()),
            scope.toPx(radius),
            scope.toPx(radius),
            paint
        )
    }
}

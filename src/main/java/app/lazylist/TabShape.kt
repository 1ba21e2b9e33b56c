/*
 * Tab outline built as one path: a rectangle with four arcs of radius cornerRadiusX, plus a
 * triangular tab near the right of the top edge whose height and half-width come from
 * cornerRadiusY. The tip sits above y = 0, so it is drawn outside the shape's own bounds. Both
 * radii are given in dp and converted to pixels with the supplied density.
 */
package app.lazylist

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class TabShape(
    private val cornerRadiusX: Float,
    private val cornerRadiusY: Float,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        // Both radii are converted from dp to pixels for the current density, so the shape keeps
        // the same physical size on every screen.
        val cornerPxX = with(density) { cornerRadiusX.dp.toPx() }
        val cornerPxY = with(density) { cornerRadiusY.dp.toPx() }

        return Outline.Generic(Path().apply {
            reset()
            // 左上角圆角
            arcTo(
                rect = Rect(0f, 0f, 0f + 2 * cornerPxX, 0f + 2 * cornerPxX),
                startAngleDegrees = 180f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )
            // 上边缘逻辑
            lineTo(size.width * 0.876f - cornerPxY * 0.876f, 0f)
            // 顶部三角凸起
            lineTo(size.width * 0.876f, -cornerPxY)
            // Worked example: with a width of 100 px and cornerPxY = 10, the tab rises from x =
            // 78.84 to a tip at (87.6, -10) and comes back down at x = 96.36.
            lineTo(size.width * 0.876f + cornerPxY * 0.876f, 0f)
            lineTo(size.width - 2 * cornerPxX, 0f)
            // 右上角圆角
            arcTo(
                rect = Rect(size.width - 2 * cornerPxX, 0f, 0f + size.width, 0f + 2 * cornerPxX),
                startAngleDegrees = 270f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )
            // 右边缘
            lineTo(size.width, size.height - 2 * cornerPxX)
            // 右下角圆角
            arcTo(
                rect = Rect(
                    size.width - 2 * cornerPxX,
                    size.height - 2 * cornerPxX,
                    0f + size.width,
                    0f + size.height
                ),
                startAngleDegrees = 0f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )
            // 下边缘
            lineTo(2 * cornerPxX, size.height)
            // 左下角圆角
            arcTo(
                rect = Rect(0f, size.height - 2 * cornerPxX, 0f + 2 * cornerPxX, 0f + size.height),
                startAngleDegrees = 90f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )
            // 左边缘
            lineTo(0f, cornerPxX)
        })
    }
}

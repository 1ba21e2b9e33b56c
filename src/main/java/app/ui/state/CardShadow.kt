/*
 * Draws a card: a Surface holding the given content, with a blurred rounded-rectangle shadow
 * painted behind it. The modifier first applies padding taken from the four Elevation values, then
 * recomputes the shadow path and blurred paint on every draw pass. The Surface clips to shapeCard,
 * or to rounded corners of `shape` pixels when shapeCard is null, and fills with backgroundColor.
 * Because `shape` sets both the shadow's corners and the default card corners, the two outlines
 * share one radius.
 */
package app.ui.state

import android.graphics.BlurMaskFilter
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.dp

@Composable
fun drawCardShadow(
    modifier: Modifier = Modifier,
    shadowColor: Color = Color.Black,
    elevation: Elevation = Elevation(),
    shape: Float = 10f, // 圆角半径
    shapeCard: Shape? = null, // 默认圆角
    shadowRadius: Float = 10f, // 阴影半径
    offsetX: Float = 0f, // X轴偏移量
    offsetY: Float = 0f, // Y轴偏移量
    alpha: Float = 0.5f, // 透明度
    backgroundColor: Color = Color.Unspecified, // 背景颜色
    content: @Composable () -> Unit // 允许传入任何UI元素
) {
    Surface(
        modifier = modifier
            .padding(start = elevation.pressedElevation.dp, top = elevation.defaultElevation.dp, end = elevation.focusedElevation.dp, bottom = elevation.hoveredElevation.dp)
            .drawBehind {
                // 获取画布尺寸
                val width = size.width
                val height = size.height

                // 计算阴影区域的大小
                val shadowWidth = width + shadowRadius
                // Only the right and bottom edges grow by shadowRadius. The offsets move only the
                // top-left corner. For a 100x50 box with radius 10 and zero offsets, the path runs
                // from (0,0) to (110,60).
                val shadowHeight = height + shadowRadius

                // 设置圆角矩形路径，用于绘制阴影
                val shadowPath = Path().apply {
                    addRoundRect(
                        RoundRect(
                            offsetX,
                            offsetY,
                            shadowWidth,
                            shadowHeight,
                            shape, // X轴圆角半径
                            shape  // Y轴圆角半径
                        )
                    )
                }

                // 绘制阴影
                val shadowPaint =
                    Paint().apply {
                        // The first parameter of copy is alpha, so the RGB of shadowColor is kept
                        // and its alpha is replaced by `alpha`, which defaults to 0.5.
                        color = (shadowColor.copy(alpha))
                        // A blur mask filter can only be set on the Android framework Paint, so it
                        // is reached through asFrameworkPaint.
                        asFrameworkPaint().apply {
                            maskFilter =
                                BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL)
                        }
                    }
                // The native canvas is used so the framework mask filter on shadowPaint takes
                // effect when the path is drawn.
                drawIntoCanvas {
                    canvas ->
                    canvas.drawPath(shadowPath, shadowPaint)
                }

            },
        shape = shapeCard?: RoundedCornerShape(shape) , // 设置圆角
        color = backgroundColor // 设置背景颜色
    ) {
        // 调用外部传入的 Composable 内容
        content()
    }
}

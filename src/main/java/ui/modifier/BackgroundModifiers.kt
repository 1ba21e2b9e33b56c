/*
 * Builds the shared background, gradient and border modifiers. Each reads theme colors from
 * SharedState inside composed, so it gets them at composition. Every background passes through
 * CoroutineUtils, and every outline is drawn by borderOf, chained after the background it
 * outlines.
 */
package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.config.ConfigValues
import app.theme.SharedState
import androidx.compose.foundation.border
import androidx.compose.ui.unit.dp
import extensions.CoroutineUtils
import androidx.compose.ui.geometry.Offset
import graphics.AlphaKt
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

// Basic background modifiers
fun Modifier.applyOpaque(): Modifier = composed {
    // Same result as AlphaModifier: unit1 at 0.15 alpha on the getLazyConfig5 shape.
    CoroutineUtils.background(
        modifier = this,
        color = SharedState.defaultState.current.unit1.copy(alpha = 0.15f),
        shape = ConfigValues.getLazyConfig5()
    )
}

/**
 * Equivalent to an AlphaGradientModifier at full alpha, so both gradient colors keep their theme
 * opacity.
 */
fun Modifier.applyDefaultAlpha(): Modifier = AlphaGradientModifier(1.0f)(this)

fun Modifier.applyDefaultSize(): Modifier = composed {
    // The theme is read once here and used for both the fill and the outline.
    val unitValues = SharedState.defaultState.current
    // A unit5 fill with a 1dp unit10 outline on one shape. It gives the same result as
    // ContentSizeModifier and as backgroundShapeStroke with its defaults.
    borderOf(
        modifier = CoroutineUtils.background(
            modifier = this,
            color = unitValues.unit5,
            shape = ConfigValues.getLazyConfig5()
        ),
        width = 1f,
        color = unitValues.unit10,
        shape = ConfigValues.getLazyConfig5()
    )
}

fun Modifier.applyGradientBackground(
    list: List<AlphaKt>,
    shape: Shape = RectangleShape
): Modifier = composed {
    // The list goes to Brush.linearGradient as it stands, so stop order follows list order from
    // top-left to bottom-right.
    CoroutineUtils.backgroundBrush(
        modifier = this,
        brush = Brush.linearGradient(
            colors = list,
            start = Offset.Zero,
            end = Offset.Infinite,
            tileMode = TileMode.Clamp
        ),
        shape = shape
    )
}

/**
 * Null colors fall back to the theme: a null backgroundColor gives unit5 and a null strokeColor
 * gives unit10. The default shape is taken from ConfigValues at each call.
 */
fun Modifier.backgroundShapeStroke(
    backgroundColor: AlphaKt? = null,
    shape: Shape = ConfigValues.getLazyConfig5(),
    strokeWidth: Float = 1f,
    strokeColor: AlphaKt? = null,
): Modifier = composed {
    // The border wraps the background modifier, so the outline follows the same shape as the fill.
    borderOf(
        modifier = CoroutineUtils.background(
            modifier = this,
            color = backgroundColor ?: SharedState.defaultState.current.unit5,
            shape = shape
        ),
        width = strokeWidth,
        color = strokeColor ?: SharedState.defaultState.current.unit10,
        shape = shape
    )
}

/**
 * Stateless object form of applyDefaultSize, used by calling it with a modifier.
 */
object ContentSizeModifier {
    operator fun invoke(modifier: Modifier): Modifier = modifier.composed {
        borderOf(
            modifier = CoroutineUtils.background(
                modifier = this,
                color = SharedState.defaultState.current.unit5,
                shape = ConfigValues.getLazyConfig5()
            ),
            width = 1f,
            color = SharedState.defaultState.current.unit10,
            shape = ConfigValues.getLazyConfig5()
        )
    }
}

/** Border of the given width in dp, drawn over the modifier. */
internal fun borderOf(modifier: Modifier, width: Float, color: androidx.compose.ui.graphics.Color, shape: Shape): Modifier =
    modifier.border(width.dp, color, shape)

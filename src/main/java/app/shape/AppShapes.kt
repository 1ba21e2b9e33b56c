/*
 * Keeps one instance of each shape and returns it on every call; the tab bar and its indicator
 * share the same pill.
 */
package app.shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Shapes of the transfer pages' tab switch and task icons. */
object AppShapes {
    /**
     * 50 is a percent of the shorter side, so the ends are half circles.
     */
    private val pill = RoundedCornerShape(50)
    private val icon = RoundedCornerShape(6.dp)

    fun tabBarShape(): RoundedCornerShape = pill

    fun tabIndicatorShape(): RoundedCornerShape = pill

    fun iconShape(): RoundedCornerShape = icon
}

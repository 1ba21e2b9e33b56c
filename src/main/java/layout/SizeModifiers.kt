/*
 * Applies Compose size modifiers to a modifier passed as the first argument, turning any Number
 * into dp through Float.
 */
package layout

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Size modifiers in call form (modifier first, sizes in dp).
 */
object SizeModifiers {
    /**
     * A fraction of 1 fills the whole width; 0.5 takes half of the maximum the parent allows.
     */
    fun fillMaxWidth(modifier: Modifier, fraction: Float = 1f): Modifier = modifier.fillMaxWidth(fraction)

    fun fillMaxHeight(modifier: Modifier, fraction: Float = 1f): Modifier = modifier.fillMaxHeight(fraction)

    /** Fills the space the parent offers in both directions. */
    fun fillAvailable(modifier: Modifier): Modifier = modifier.fillMaxSize()

    /**
     * Ints and Doubles both work: 48 and 48.0 both become 48 dp.
     */
    fun height(modifier: Modifier, height: Number): Modifier = modifier.height(height.toFloat().dp)

    fun width(modifier: Modifier, width: Number): Modifier = modifier.width(width.toFloat().dp)

    /**
     * Sets width and height to the same value, so 24 gives a 24 by 24 dp box.
     */
    fun size(modifier: Modifier, size_Dp: Number): Modifier = modifier.size(size_Dp.toFloat().dp)
}

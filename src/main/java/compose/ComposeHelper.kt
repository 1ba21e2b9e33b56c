/*
 * Offers Compose padding, string lookup and state creation as plain object methods. padding turns
 * each Number into dp through Float and zeroes every side whose mask bit is set: with start 8, end
 * 8 and mask 5 (bits 1 and 4), both start and end become 0 dp.
 */
package compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Plain forms of Compose calls the app makes with positional arguments.
 */
object ComposeHelper {
    /** Padding in dp; `mask` names the sides left at their default (0), as in the callers. */
    fun padding(
        modifier: Modifier,
        start: Number = 0f,
        top: Number = 0f,
        end: Number = 0f,
        bottom: Number = 0f,
        mask: Int = 0,
    ): Modifier = modifier.padding(
        start = if (mask and 1 != 0) 0.dp else start.toFloat().dp,
        top = if (mask and 2 != 0) 0.dp else top.toFloat().dp,
        end = if (mask and 4 != 0) 0.dp else end.toFloat().dp,
        bottom = if (mask and 8 != 0) 0.dp else bottom.toFloat().dp,
    )

    /**
     * Reads the current resources through the Compose runtime, so it can only be called during
     * composition.
     */
    @Composable
    fun stringResource(@StringRes id: Int): String = androidx.compose.ui.res.stringResource(id)

    /**
     * Returns a fresh mutableStateOf holder with no remember, so a composable caller gets a new
     * one on each recomposition unless it remembers it.
     */
    fun <T> mutableWidgetOffsetOf(value: T): MutableState<T> = mutableStateOf(value)
}

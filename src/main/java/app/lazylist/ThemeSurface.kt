package app.lazylist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import app.device.DisplayUtils

/**
 * Provides the app's own density with a font scale of 1 to [content].
 */
@Composable
fun ThemedContent(content: @Composable () -> Unit) {
    // Font scale is pinned to 1, so the system text-size setting never changes sp sizes inside
    // this content; DisplayUtils.density sets the dp-to-pixel ratio.
    CompositionLocalProvider(
        LocalDensity provides Density(DisplayUtils.density, 1f),
    ) {
        content()
    }
}

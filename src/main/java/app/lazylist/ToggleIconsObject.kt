/*
 * Forwards to the top-level backIcon; the qualified name keeps the call from resolving to this
 * member itself.
 */
package app.lazylist

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The icons of ToggleIcons.kt under the object name some callers use. */
object ToggleIcons {
    @Composable
    fun backIcon(modifier: Modifier = Modifier) = app.lazylist.backIcon(modifier)
}

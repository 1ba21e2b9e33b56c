/*
 * Gives composables the theme colours by role.
 */
package app.color

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.theme.SharedState

/** Theme colours some screens read by role. */
object ThemeColors {
    /** The fill of the status and title bars (TitleBar's default). */
    val titleBarColor: Color
        /**
         * Being ReadOnlyComposable, it must be read during composition, and it follows the current
         * SharedState when the theme changes.
         */
        @Composable @ReadOnlyComposable get() = SharedState.current.unit5
}

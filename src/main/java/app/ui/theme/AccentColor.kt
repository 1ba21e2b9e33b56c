/*
 * Accent tint taken from the current theme.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.LocalAppColors

/** Pale tint of the primary colour, behind small accent buttons and tiles. */
val AccentColor: Color
    /**
     * Can only be read inside composition; it is primary with its alpha set to 0.1.
     */
    @Composable get() = LocalAppColors.current.primary.copy(alpha = 0.1f)

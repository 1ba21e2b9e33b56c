/*
 * Forwards to MaterialTheme.typography: the Typography of the nearest MaterialTheme above the
 * caller, or Material's defaults when there is none.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The typography of the surrounding MaterialTheme. */
object LocalTypography {
    val current: Typography
        @Composable @ReadOnlyComposable get() = MaterialTheme.typography
}

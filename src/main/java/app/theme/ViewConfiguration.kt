/*
 * Wraps every screen in the app colours and Material defaults.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/** The app's root theme around every screen. */
object ViewConfiguration {
    /** Provides the app colours ([LocalAppColors]) and the Material theme to [content]. */
    @Composable
    fun AppTheme(connected: Boolean, content: @Composable () -> Unit) {
        // A new UnitValues is provided on each recomposition, and MaterialTheme gets no colours or
        // typography, so Material's defaults apply.
        CompositionLocalProvider(LocalAppColors provides UnitValues()) {
            MaterialTheme(content = content)
        }
    }
}

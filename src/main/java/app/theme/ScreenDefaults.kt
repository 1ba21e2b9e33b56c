/*
 * Fixed defaults for screens that draw under the system bars and for text buttons; nothing here
 * reads the composition.
 */
package app.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** Colours of the system bars of screens that draw their own background under them. */
object AppColors {
    /**
     * Transparent lets the screen's own background show through the status bar.
     */
    val statusBar: Color = Color.Transparent
}

/** The look of the app's text buttons. */
object ButtonDefaults {
    /** Buttons are fully rounded at the ends. */
    fun shape(): Shape = CircleShape
}

/*
 * Text styles named by role and built from the theme's colours.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import fonts.appFontFamily

/** Text styles the screens pick by role. */
object AppTextStyles {
    /** Hint / placeholder text. */
    val hint: TextStyle
        /**
         * Builds a new TextStyle on every read from the composition's hint colour and the app font
         * family; it is ReadOnlyComposable because it only reads locals.
         */
        @Composable @ReadOnlyComposable get() = TextStyle(color = LocalAppColors.current.hintText, fontFamily = appFontFamily)
}

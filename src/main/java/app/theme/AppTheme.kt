/*
 * Read-only theme accessors. colors and statusBarColor come from LocalAppColors in the
 * composition, so they follow whatever UnitValues is provided above the caller, while
 * AppTypography holds fixed sizes.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/** The app theme's values as callers read them: AppTheme.colors (LocalAppColors), AppTheme.typography. */
object AppTheme {
    val colors: UnitValues
        @Composable @ReadOnlyComposable get() = LocalAppColors.current

    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = AppTypography
}

/**
 * Only font sizes are fixed (body 14 sp, caption 12 sp); colour and font family are left
 * unspecified, for the caller to merge.
 */
object AppTypography {
    val body = TextStyle(fontSize = 14.sp)
    val caption = TextStyle(fontSize = 12.sp)
}

/** The app's colours under the name some callers read them (same local as LocalAppColors). */
val LocalColorScheme get() = SharedState.defaultState

/** Colour of the status bar: the page background. */
val statusBarColor: Color
    @Composable @ReadOnlyComposable get() = LocalAppColors.current.pageBackground

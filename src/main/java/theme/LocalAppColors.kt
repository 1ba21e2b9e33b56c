/*
 * Re-exports the app theme's shared colour state and status bar colour for callers that import
 * from this package.
 */
package theme

/** The app's colours under the name these callers import (see app.theme.LocalAppColors). */
val LocalAppColors get() = app.theme.SharedState.defaultState

/**
 * Returns the same object as LocalAppColors, under a second name.
 */
val LocalColorScheme get() = app.theme.SharedState.defaultState

val statusBarColor: androidx.compose.ui.graphics.Color
    @androidx.compose.runtime.Composable @androidx.compose.runtime.ReadOnlyComposable get() = app.theme.statusBarColor

package app.widget

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.remote.modifier.singleClickable as appSingleClickable

// The app's click modifiers (app.remote.modifier) under the names these callers import.

fun Modifier.singleClickable(onClick: () -> Unit = {}, enabled: Boolean = true, showRipple: Boolean = true): Modifier =
    appSingleClickable(onClick, enabled, showRipple)

package app.click

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.remote.modifier.appClickable as appAppClickable

// The app's click modifiers (app.remote.modifier) under the names these callers import.

fun Modifier.appClickable(onClick: () -> Unit = {}, enabled: Boolean = true, showRipple: Boolean = true): Modifier =
    appAppClickable(onClick, enabled, showRipple)

/*
 * Gives a search field the theme's page background, clipped to CircleShape so both ends are fully
 * round.
 */
package modifiers

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.theme.LocalAppColors

/** Rounded grey background of a search box. */
fun Modifier.searchFieldStyle(): Modifier = composed {
    background(LocalAppColors.current.pageBackground, CircleShape)
}

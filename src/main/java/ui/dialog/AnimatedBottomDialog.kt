/*
 * Shapes AnimatedDialog into a bottom sheet. The dialog is aligned bottom-centre, and its enter
 * and exit slide by the sheet's full height together with a fade, so the sheet rises from the
 * screen edge and sinks back below it.
 */
package ui.dialog

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.theme.LocalAppColors

/**
 * Bottom sheet dialog: slides up from the bottom over a dimmed scrim; a tap on the scrim dismisses.
 * The modifier is applied to the sheet itself.
 */
@Composable
fun AnimatedBottomDialog(
    visible: Boolean,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // slideInVertically { it } starts the content offset by its own full height, so the sheet
    // begins just out of view below the screen.
    AnimatedDialog(
        visible = visible,
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnClickOutside = true),
        enter = slideInVertically { it } + fadeIn(),
        exit = slideOutVertically { it } + fadeOut(),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Only the top corners are rounded because the bottom sits on the screen edge. The
        // caller's modifier comes before background, so any padding set there lies outside the
        // coloured fill.
        Column(
            modifier = modifier.background(
                LocalAppColors.current.unit5,
                RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp)
            ),
            content = content
        )
    }
}

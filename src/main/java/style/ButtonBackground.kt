package style

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors

/** The rounded accent background of a text button. */
@Composable
fun Modifier.buttonBackground(): Modifier =
    background(LocalAppColors.current.buttonBackground, CircleShape)

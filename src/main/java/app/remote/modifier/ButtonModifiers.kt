package app.remote.modifier

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import app.theme.LocalAppColors

/** Rounds a text button. */
fun Modifier.buttonClip(): Modifier = clip(CircleShape)

/** The fill of a text button. */
@Composable
fun buttonBrush(): Brush = SolidColor(LocalAppColors.current.buttonBackground)

/** A button's tap target. */
fun Modifier.clickAction(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/** A page body that fills the screen. */
fun Modifier.pageModifier(): Modifier = fillMaxSize()

package app.color

import androidx.compose.ui.graphics.Color

/** Tint of the virtual mouse's keys while they are not pressed (pressed keys take the primary colour). */
val MouseKeyIdleColor = Color.White

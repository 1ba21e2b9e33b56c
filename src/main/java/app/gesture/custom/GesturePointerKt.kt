package app.gesture.custom

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset

/**
 * Sends touches on the video surface to [controller]; [onPress] gets the position of a long
 * press (a plain tap reports none).
 */
@Composable
fun Modifier.gesturePointer(controller: GestureInputHolder, onPress: (Offset) -> Unit): Modifier =
    GesturePointerModifier(controller) { offset -> offset?.let(onPress) }.invoke(this)

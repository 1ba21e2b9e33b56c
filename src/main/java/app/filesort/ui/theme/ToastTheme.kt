/*
 * Fixed toast values that do not come from the light or dark palette, so both themes share them.
 */
package app.filesort.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Shapes and colours of the transfer toast and its action label. */
val ToastShape = RoundedCornerShape(24.dp)
val ToastActionShape = RoundedCornerShape(12.dp)
val ToastActionBackground = Color(0xFF3D7FFF)
val ToastActionText = Color.White

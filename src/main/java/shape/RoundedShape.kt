package shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Rounded rectangle of the shortcut-key cells and fields. */
fun roundedShape(): Shape = RoundedCornerShape(8.dp)

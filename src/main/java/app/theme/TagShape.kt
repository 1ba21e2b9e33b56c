package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Rounded rectangle behind small status and count tags. */
fun tagShape(): RoundedCornerShape = RoundedCornerShape(4.dp)

package app.shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Rounded rectangle of the upload option cards. */
fun cardShape(): RoundedCornerShape = RoundedCornerShape(12.dp)

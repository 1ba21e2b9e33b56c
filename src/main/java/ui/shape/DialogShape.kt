package ui.shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** The rounded shape of the app's dialogs. */
val DialogShape = RoundedCornerShape(12.dp)

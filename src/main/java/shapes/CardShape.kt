package shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** The rounded shape of the device cards (their 6dp corner radius). */
val CardShape = RoundedCornerShape(6.dp)

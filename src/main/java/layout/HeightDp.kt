package layout

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Height given in dp as a plain number. */
fun Modifier.height(height: Float): Modifier = height(height.dp)

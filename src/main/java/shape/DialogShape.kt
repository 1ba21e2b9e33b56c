package shape

import androidx.compose.ui.graphics.Shape

/** ui.shape.DialogShape under the name these callers use. */
fun defaultShape(): Shape = ui.shape.DialogShape

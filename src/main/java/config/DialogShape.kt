package config

import androidx.compose.ui.graphics.Shape

/** ui.shape.DialogShape under the name these callers use. */
fun dialogShape(): Shape = ui.shape.DialogShape

package units

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp as composeSp

/** Compose's sp under the name these callers import. */
val Int.sp: TextUnit get() = composeSp

package app.ui.shape

import androidx.compose.foundation.shape.RoundedCornerShape

/** Fully rounded ends, as the app's outlined text buttons have. */
val cornerShape = RoundedCornerShape(percent = 50)

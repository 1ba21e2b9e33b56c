package app.shapes

import androidx.compose.foundation.shape.RoundedCornerShape

/** Rounded ends of the full-width action buttons (forgot password "next"). */
val ButtonShape = RoundedCornerShape(50)

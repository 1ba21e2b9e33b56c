package app.input.listener

import androidx.compose.ui.geometry.Offset

/** Bounds of a pointer drag (right edge start, top and bottom) and where the cursor is now. */
data class VerticalDragInfo(
    val start: Float,
    val top: Float,
    val end: Float,
    val cursor: Offset,
)

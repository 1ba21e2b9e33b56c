package app.drawer.sliding

import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

/** Waits for [initialDown]'s pointer to be held past the long-press timeout; null if it is lifted or cancelled first. */
internal suspend fun PointerInputScope.awaitLongPressOrCancellation(initialDown: PointerInputChange): PointerInputChange? =
    awaitPointerEventScope { awaitLongPressOrCancellation(initialDown.id) }

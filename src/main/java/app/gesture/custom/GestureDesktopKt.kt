/*
 * Swaps in a new desktop size atomically.
 */
package app.gesture.custom

import androidx.compose.ui.geometry.Size
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Same retry loop as updateSurface, replacing only the remote desktop size.
 */
fun MutableStateFlow<InputGestures>.updateDesktop(desktop: Size) {
    var oldValue: InputGestures
    // If another writer changes value between the read and compareAndSet, the copy is rebuilt from
    // the newer value.
    do {
        oldValue = value
    } while (!compareAndSet(oldValue, oldValue.copy(desktop = desktop)))
}

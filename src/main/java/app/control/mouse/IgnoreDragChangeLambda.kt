/*
 * Implements the drag-change function type as a no-op, shared through one instance held by the
 * companion.
 */
package app.control.mouse

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

/**
 * Drag callback that ignores its arguments.
 */
class IgnoreDragChangeLambda : (CoroutineScope, Offset) -> Unit {
    override fun invoke(p1: CoroutineScope, p2: Offset) {
        // nop
    }

    companion object {
        /**
         * Created once, when the companion is initialised.
         */
        private val instance = IgnoreDragChangeLambda()
        fun getInstance() = instance
    }
}

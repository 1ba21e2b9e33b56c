/*
 * A process-wide flow of live pointer moves.
 */
package app.gesture.custom

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.MutableSharedFlow

/** A live move of the pointer, in screen pixels (x right, y down). */
data class MoveOperation(val x: Float, val y: Float) {
    fun offset(): Offset = Offset(x, y)
}

/**
 * Where live moves are posted while a session runs; GestureInputHolder sends each one to the
 * surface (portrait) or the joystick (landscape). A null move marks the end of a move.
 */
object CurrentMoveOperator {
    /**
     * No replay, and 64 spare slots let tryEmit succeed without suspending until a slow collector
     * falls 64 values behind.
     */
    val moveFlow = MutableSharedFlow<MoveOperation?>(extraBufferCapacity = 64)
}

/*
 * Turns mouse-mode drags into cursor moves and edge scrolling by passing start, end and drag
 * callbacks to dragGestureScope. Each drag event adds the drag delta to the stored mouse position,
 * clamps the result into the boundary state and sets the controller's frame interval. It then
 * launches a scroll coroutine for each edge the cursor has passed. The four BooleanRef flags are
 * shared with the caller and with those coroutines. The jobs are kept in dragSpring,
 * trailingDragState, dragBoundState and dragFling, so they persist across drag events.
 */
package app.control.mouse

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import callback.invokeWithOffset
import cn.i4.control.ui.page.control.gesture.InputGestures
import cursor.calculateSnapOffset
import remote.listener.DeviceControlListener
import app.gesture.custom.GestureInputHolder
import gesture.clearNoAction
import gesture.dragGestureScope
import app.gesture.custom.getKeyboardAndTopHeight
import app.gesture.custom.getMouseOffset2
import app.gesture.custom.getOffsetY
import app.gesture.custom.getScale
import app.gesture.custom.getSurfaceSize
import app.gesture.custom.isMouseActive
import gesture.updateBoundary
import inputstate.InputGesturesState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pointer.PointerScope
import state.ComposeState

suspend fun PointerScope.DragOffsetLambda2(
    input: ComposeState<InputGestures>,
    controller: GestureInputHolder,
    onDragStart: (Offset) -> Unit,
    onDragEnd: (Offset) -> Unit,
    isScrollStart: Ref.BooleanRef,
    isScrollEnd: Ref.BooleanRef,
    isScrollTop: Ref.BooleanRef,
    isScrollBottom: Ref.BooleanRef,
    onDrag: (CoroutineScope, Offset) -> Unit,
    inputState: InputGesturesState<InputGestures>,
    minOffsetX: Float,
    maxOffsetX: Float,
    inputController: DeviceControlListener,
    cursorScale: Float
) {
    // When the mouse is not active, the function returns before dragGestureScope is called, so
    // this scope handles no drags.
    if (!input.isMouseActive()) return
    
    dragGestureScope(
        this,
        { offset ->
            val packedOffset = offset.packedValue
            controller.clearNoAction()
            invokeWithOffset(packedOffset, onDragStart)
        },
        { offset ->
            val packedOffset = offset.packedValue
            invokeWithOffset(packedOffset, onDragEnd)
            controller.clearNoAction()
            // Drag end clears all four scroll flags, so the next drag starts with no edge marked.
            isScrollStart.element = false
            isScrollEnd.element = false
            isScrollTop.element = false
            isScrollBottom.element = false
        },
        { dragScope, offset ->
            val packedOffset = offset.packedValue
            // The caller gets the raw drag delta before any position work is done.
            onDrag.invoke(dragScope, Offset(packedOffset))
            controller.clearNoAction()
            
            // The position is the stored mouse offset plus this event's delta, e.g. (100, 200) +
            // (-30, 10) = (70, 210).
            val currentPos = Offset(input.getMouseOffset2()) + Offset(packedOffset)
            val minOffsetY = getMinOffsetY(input)
            val maxOffsetY = getMaxOffsetY(input)
            
            // Only the boundary update uses the clamped values. The edge checks below test the
            // unclamped currentPos, so with maxOffsetX 500 an x of 520 still reaches the
            // right-edge branch.
            val clampedX = clampOffset(currentPos.x, minOffsetX, maxOffsetX)
            val clampedY = clampOffset(currentPos.y, minOffsetY, maxOffsetY)
            inputState.updateBoundary(clampedX, clampedY)
            
            // The frame interval is recomputed from the snap offset at cursorScale on every drag
            // event.
            inputController.setFrameInterval(input.calculateSnapOffset(cursorScale))
            
            // Edge scrolling: each edge runs its own job while the cursor is past it
            if (currentPos.x > maxOffsetX) {
                // Entering the right edge clears isScrollEnd, while the loop launched here
                // receives isScrollStart.
                isScrollEnd.element = false
                // A new job is launched only when none exists or the previous one has finished,
                // so right-edge loops do not stack and restart after completing.
                if (dragSpring == null || !dragSpring!!.isActive) {
                    dragSpring = dragScope.launch {
                        VerticalDragOffsetLoop(
                            isScrollStart, input, packedOffset, maxOffsetX, inputState
                        )
                    }
                }
            }
            
            // The left edge is tested against 0, not against minOffsetX.
            if (currentPos.x < 0) {
                isScrollStart.element = false
                if (trailingDragState == null || trailingDragState!!.isActive) {
                    trailingDragState = dragScope.launch {
                        VerticalDragScrollCoroutine(isScrollEnd, input, packedOffset, inputState)
                    }
                }
            }
            
            // && binds tighter than ||, so the scale and offsetY tests apply only to the second
            // alternative.
            if (currentPos.y < 0f || input.getScale() < 1f && input.getOffsetY() < 0f
                && currentPos.y < input.getOffsetY()
            ) {
                isScrollBottom.element = false
                if (dragBoundState == null || dragBoundState!!.isActive) {
                    dragBoundState = dragScope.launch {
                        DragScrollTopCoroutine(isScrollTop, input, packedOffset, inputState)
                    }
                }
            }
            
            // The bottom edge is the surface height minus the drag-end inset and the keyboard/top
            // height, e.g. 2000 - 50 - 300 = 1650.
            if (currentPos.y > Size(input.getSurfaceSize()).height - getDragEndInset() - input.getKeyboardAndTopHeight()
            ) {
                isScrollTop.element = false
                if (dragFling == null || dragFling!!.isActive) {
                    dragFling = dragScope.launch {
                        DragScrollBottomCoroutine(isScrollBottom, input, packedOffset, inputState)
                    }
                }
            }
        }
    )
}

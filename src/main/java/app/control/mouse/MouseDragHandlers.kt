/*
 * Builds pointer-input blocks that move the expanded mouse by each drag delta, one for landscape
 * and one for portrait. They start edge-scroll coroutines when the unclamped position passes a
 * bound. Each block clamps the new offset into the allowed range before writing it, while the edge
 * tests use the unclamped value, so the mouse stays on the bound as the scroll runs. The Ref flags
 * are shared with the edge-scroll coroutines: a drag toward one edge clears the flag handed to the
 * opposite edge, and drag end clears them all. Every step also resets the idle timer through
 * clearNoAction.
 */
package app.control.mouse

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.gesture.custom.GestureInputHolder
import app.gesture.custom.clearNoAction
import app.gesture.custom.dragGestureScope
import app.gesture.custom.getAdjustedLongerSide
import app.gesture.custom.getScaledSurfaceHeight
import app.gesture.custom.getScaledSurfaceWidth
import app.gesture.custom.getShorterSide
import app.gesture.custom.updateMouseOffset
import app.helper.calculateSnapOffset
import app.ref.LongPressState
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.math.max

// Dragging the expanded virtual mouse: it follows the finger inside the visible content, the host's
// pointer follows it, and pushing it against an edge pans the zoomed video that way.

/** Starts [block] unless the previous job of that edge is still running; returns the job to keep. */
private fun CoroutineScope.launchEdgeScroll(previous: Job?, block: suspend CoroutineScope.() -> Unit): Job =
    if (previous == null || previous.isCompleted) launch(block = block) else previous

/**
 * Landscape drag of the expanded mouse (does nothing in portrait). [maxOffsetX] is the rightmost x
 * the mouse may take; [cursorScale] turns surface px into desktop px for the host's pointer.
 * [density] is the screen density the handler was built for.
 */
internal fun HorizontalDragOffsetCoroutine(
    input: State<InputGestures>,
    controller: GestureInputHolder,
    onDragStart: (Offset) -> Unit,
    onDragEnd: (Offset) -> Unit,
    isScrollStart: Ref.BooleanRef,
    isScrollEnd: Ref.BooleanRef,
    isScrollTop: Ref.BooleanRef,
    isScrollBottom: Ref.BooleanRef,
    onDrag: (CoroutineScope, Offset) -> Unit,
    inputState: MutableStateFlow<InputGestures>,
    maxOffsetX: Float,
    density: Float,
    cursorScale: Float,
): suspend PointerInputScope.() -> Unit = {
    if (!input.value.isPortrait) {
        // Orientation is checked once when the block starts, so an orientation change only takes
        // effect when the pointer-input block is restarted.
        dragGestureScope(
            onDragStart = { offset ->
                controller.clearNoAction()
                onDragStart(offset)
            },
            onDragEnd = { offset ->
                onDragEnd(offset)
                controller.clearNoAction()
                isScrollStart.element = false
                isScrollEnd.element = false
                isScrollTop.element = false
                isScrollBottom.element = false
            },
        ) { delta ->
            onDrag(this, delta)
            controller.clearNoAction()
            val gestures = input.value
            // The unclamped target; the clamp below and the edge tests both start from it.
            val mouseOffset = gestures.mouseOffset + delta
            // Example: a longer side of 2300 and a scaled surface height of 1800 give (2300 −
            // 1800) / 2 = 250; content that fills the side gives 0.
            val minX = max((getAdjustedLongerSide() - input.getScaledSurfaceHeight()) / 2f, 0f)
            // At zoom 1 or more, y starts at 0. Below 1, a longer side of 2300 and a scaled width
            // of 1700 give 300, less the upward surface offset when it lies within
            // 0..getDragEndInset, so an offset.y of −50 gives 250. The result is never below 0.
            val minY = if (gestures.scale >= 1f) 0f else max(
                (getAdjustedLongerSide() - input.getScaledSurfaceWidth()) / 2f -
                    if (-gestures.offset.y in 0f..getDragEndInset) -gestures.offset.y else 0f,
                0f
            )
            // The lowest y is the shorter side less the expanded mouse height and the keyboard/top
            // height.
            val maxY = getShorterSide() - getDragEndInset - gestures.keyboardAndTopHeight
            inputState.updateMouseOffset(mouseOffset.x.clamp(minX, maxOffsetX), mouseOffset.y.clamp(minY, maxY))
            // Sent on every drag step, after the new offset has been written.
            controller.inputController.setFrameInterval(calculateSnapOffset(input, cursorScale))

            // Only one loop runs per edge: launchEdgeScroll reuses the edge's running job, so a
            // stream of drag events past the bound starts at most one scroll.
            if (mouseOffset.x > maxOffsetX) {
                isScrollEnd.element = false
                dragResetState = launchEdgeScroll(dragResetState) {
                    horizontalDragScroll(isScrollStart, input, delta, maxOffsetX, inputState)
                }
            }
            if (mouseOffset.x < minX) {
                isScrollStart.element = false
                dragSettleState = launchEdgeScroll(dragSettleState) {
                    ScrollEndDragCoroutine(isScrollEnd, input, delta, minX, inputState)
                }
            }
            // The vertical tests use 0 and the unzoomed surface height, not minY and maxY.
            if (mouseOffset.y < 0f) {
                isScrollBottom.element = false
                leadingDragState = launchEdgeScroll(leadingDragState) {
                    ScrollTopDragCoroutine(isScrollTop, input, delta, inputState)
                }
            }
            if (mouseOffset.y > gestures.surface.height - getDragEndInset - gestures.keyboardAndTopHeight) {
                isScrollTop.element = false
                trailingDragState = launchEdgeScroll(trailingDragState) {
                    ScrollBottomDragCoroutine(isScrollBottom, input, delta, inputState)
                }
            }
        }
    }
}

/**
 * Portrait drag of the expanded mouse (does nothing in landscape): x stays within
 * [minOffsetX]..[maxOffsetX], y within the content (getMinDrag..getMaxDrag). The top and bottom
 * edge scrolls keep their own flags; [isScrollTop] and [isScrollBottom] are cleared with the rest
 * when a drag ends.
 */
internal fun VerticalDragOffsetCoroutine(
    input: State<InputGestures>,
    controller: GestureInputHolder,
    onDragStart: (Offset) -> Unit,
    onDragEnd: (Offset) -> Unit,
    isScrollStart: Ref.BooleanRef,
    isScrollEnd: Ref.BooleanRef,
    isScrollTop: Ref.BooleanRef,
    isScrollBottom: Ref.BooleanRef,
    onDrag: (CoroutineScope, Offset) -> Unit,
    inputState: MutableStateFlow<InputGestures>,
    minOffsetX: Float,
    maxOffsetX: Float,
    density: Float,
    cursorScale: Float,
): suspend PointerInputScope.() -> Unit = {
    if (input.value.isPortrait) {
        // Fresh top and bottom state for each run of the block; both are cleared on drag end, and
        // each is cleared when the drag goes to the other edge.
        val scrollTop = LongPressState()
        val scrollBottom = LongPressState()
        dragGestureScope(
            onDragStart = { offset ->
                controller.clearNoAction()
                onDragStart(offset)
            },
            onDragEnd = { offset ->
                onDragEnd(offset)
                controller.clearNoAction()
                isScrollStart.element = false
                isScrollEnd.element = false
                isScrollTop.element = false
                isScrollBottom.element = false
                scrollTop.element = false
                scrollBottom.element = false
            },
        ) { delta ->
            onDrag(this, delta)
            controller.clearNoAction()
            val gestures = input.value
            // As in landscape, the unclamped position drives the edge tests below.
            val currentPos = gestures.mouseOffset + delta
            inputState.updateMouseOffset(
                currentPos.x.clamp(minOffsetX, maxOffsetX),
                currentPos.y.clamp(input.getMinDrag, input.getMaxDrag)
            )
            controller.inputController.setFrameInterval(calculateSnapOffset(input, cursorScale))

            if (currentPos.x > maxOffsetX) {
                isScrollEnd.element = false
                // This loop takes the delta packed into a Long, not an Offset.
                dragSpring = launchEdgeScroll(dragSpring) {
                    verticalDragOffsetLoop(isScrollStart, input, delta.packedValue, maxOffsetX, inputState)
                }
            }
            if (currentPos.x < minOffsetX) {
                isScrollStart.element = false
                dragLimitState = launchEdgeScroll(dragLimitState) {
                    verticalDragScroll(isScrollEnd, input, delta, inputState)
                }
            }
            // The top edge counts as reached when y is above 0, or, when zoomed out with the
            // surface shifted up, when y is above the surface's offset.y.
            if (currentPos.y < 0f || gestures.scale < 1f && gestures.offset.y < 0f && currentPos.y < gestures.offset.y) {
                scrollBottom.element = false
                dragBoundState = launchEdgeScroll(dragBoundState) {
                    dragScrollTopCoroutine(scrollTop, input, delta, inputState)
                }
            }
            // The bottom edge uses the same test as landscape: the unzoomed surface height less
            // the expanded mouse height and the keyboard/top height.
            if (currentPos.y > gestures.surface.height - getDragEndInset - gestures.keyboardAndTopHeight) {
                scrollTop.element = false
                dragFling = launchEdgeScroll(dragFling) {
                    dragScrollBottomCoroutine(scrollBottom, input, delta, inputState)
                }
            }
        }
    }
}

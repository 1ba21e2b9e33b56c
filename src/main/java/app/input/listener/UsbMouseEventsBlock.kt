/*
 * Reads pointer events from a Compose pointer-input scope and turns them into calls on a
 * DeviceControlListener, passing each call a cursor offset computed from the input and pointer
 * state. Control runs from UsbMouseEventsBlock.run, which opens a coroutine scope, into
 * PointerInputBlock.run, which wraps GestureEventLoop.run in awaitEachGesture. On a move, the loop
 * works out the bounds of the visible surface, which differ between portrait and landscape. It
 * reports those bounds and the cursor to the PointerController, and starts an edge scroll job when
 * the cursor reaches an edge. The event loop shares state with UsbKeyboardEventSlot: its
 * scrollLockOn flag and eight job slots, each slot holding the last job launched for one edge.
 */
package app.input.listener

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.isPrimaryPressed
import androidx.compose.ui.input.pointer.isSecondaryPressed
import androidx.compose.ui.input.pointer.isTertiaryPressed
import app.gesture.custom.GestureInputHolder
import app.gesture.custom.getKeyboardAndTopHeight
import app.gesture.custom.getLongerSide
import app.gesture.custom.getOffsetY
import app.gesture.custom.getScale
import app.gesture.custom.getScaledSurfaceHeight
import app.gesture.custom.getScaledSurfaceWidth
import app.gesture.custom.getShorterSide
import app.gesture.custom.isPortraitMode
import app.pointer.drag.PointerController
import app.pointer.drag.computeCursorOffset
import app.pointer.drag.paddingX
import app.pointer.drag.paddingY
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.pointer.PointerState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import remote.listener.DeviceControlListener

/**
 * Holds no state of its own; everything needed is passed into run.
 */
object UsbMouseEventsBlock {

    /**
     * Suspends until the event loop ends and every edge job it launched has finished. The
     * coroutineScope keeps this call from returning while those child jobs still run.
     */
    internal suspend fun run(
        pointerInput: PointerInputScope,
        inputController: DeviceControlListener,
        input: State<InputGestures>,
        pointerState: State<PointerState>,
        pointerController: PointerController,
        controller: GestureInputHolder
    ) {
        // The scope created here is the parent of every edge job launched in the loop, and its
        // isActive flag ends the loop. A failing child cancels this scope, which stops the loop
        // too.
        coroutineScope {
            PointerInputBlock.run(
                pointerInput = pointerInput,
                scope = this,
                inputController = inputController,
                input = input,
                pointerState = pointerState,
                pointerController = pointerController,
                controller = controller
            )
        }
    }

    /**
     * Bridges the PointerInputScope to the loop by handing it an AwaitPointerEventScope.
     */
    object PointerInputBlock {

        /**
         * The scope parameter must be the one whose cancellation should stop the event loop and
         * own the launched jobs.
         */
        suspend fun run(
            pointerInput: PointerInputScope,
            scope: CoroutineScope,
            inputController: DeviceControlListener,
            input: State<InputGestures>,
            pointerState: State<PointerState>,
            pointerController: PointerController,
            controller: GestureInputHolder
        ) {

            // awaitEachGesture starts the block again after it returns. The inner loop returns
            // only once the scope is no longer active, so in practice a single pass of this block
            // handles events across many presses.
            pointerInput.awaitEachGesture {
                with(GestureEventLoop) {
                    run(
                        coroutineScope = scope,
                        inputController = inputController,
                        input = input,
                        pointerState = pointerState,
                        pointerController = pointerController,
                        controller = controller
                    )
                }
            }
        }

        /**
         * Written as an extension on AwaitPointerEventScope so that awaitPointerEvent can be
         * called directly.
         */
        object GestureEventLoop {

            /**
             * Handles one event per pass and dispatches on its type. Event types other than Press,
             * Release, Move and Scroll fall through the when and do nothing.
             */
            suspend fun AwaitPointerEventScope.run(
                coroutineScope: CoroutineScope,
                inputController: DeviceControlListener,
                input: State<InputGestures>,
                pointerState: State<PointerState>,
                pointerController: PointerController,
                controller: GestureInputHolder
            ) {
                // Checked once per event, so cancellation takes effect either inside
                // awaitPointerEvent or before the next event is read.
                while (coroutineScope.isActive) {
                    val event = awaitPointerEvent()
                    // first() throws if an event has no changes. Only the first pointer's change
                    // is used, so any other changes in the same event are ignored.
                    val change = event.changes.first()

                    // A change that another handler has consumed skips all dispatch and only
                    // clears scrollLockOn.
                    if (!change.isConsumed) {
                        val hover = change.position

                        val buttons = event.buttons
                        when (event.type) {
                            PointerEventType.Press -> {
                                // scrollLockOn is set on every press, even when none of the three
                                // buttons tested below is down.
                                UsbKeyboardEventSlot.run { scrollLockOn = true }
                                // The three button checks are independent. Pressing two buttons
                                // together makes two calls, and each call recomputes the cursor
                                // offset.
                                if (buttons.isPrimaryPressed)
                                    inputController.sendInputEvent(computeCursorOffset(input,pointerState), false)
                                if (buttons.isSecondaryPressed)
                                    inputController.sendMouseEvent(computeCursorOffset(input,pointerState), false)
                                if (buttons.isTertiaryPressed)
                                    inputController.sendTouchEvent(computeCursorOffset(input,pointerState), false)
                            }

                            // A release clears scrollLockOn and makes one setBitrate call,
                            // whichever button was let go.
                            PointerEventType.Release -> {
                                UsbKeyboardEventSlot.scrollLockOn = false
                                inputController.setBitrate(computeCursorOffset(input,pointerState))

                            }

                            // Every move recomputes the bounds from the current scale, offset and
                            // keyboard height, so a zoom or a keyboard change is picked up on the
                            // next move.
                            PointerEventType.Move -> {
                                // Reads gestureState and the holder's own inputController each
                                // time. The holder's controller is separate from the
                                // inputController parameter used for presses and scrolls.
                                val state = controller.gestureState
                                val inputCtrl = controller.inputController

                                // In portrait the x axis runs along the shorter side and the y
                                // axis along the longer side.
                                if (input.isPortraitMode() ) {
                                    // screenSize is the right edge for x, inset by paddingX from
                                    // the shorter side.
                                    val screenSize = getShorterSide() - paddingX
                                    // These four flags are created fresh on every move event. Only
                                    // jobs launched during this same event receive them.
                                    val isTopGestureActive = Ref.BooleanRef()
                                    val isEndGestureActive = Ref.BooleanRef()
                                    val isHorizontalTopActive = Ref.BooleanRef()
                                    val isHorizontalEndActive = Ref.BooleanRef()
                                    // At scale 1 or above the top bound is 0. Below 1 it is half
                                    // the gap between the longer side and the scaled width, less
                                    // the upward offset. For example, a longer side of 2000 and a
                                    // scaled width of 1600 give 200, and an offset of -30 (with
                                    // paddingY of at least 30) gives 170.
                                    val topMargin = if (input.getScale()  >= 1f) {
                                        0f
                                    } else {
                                        val topOffset = -input.getOffsetY()
                                        // The offset is subtracted only when its negation lies
                                        // within 0..paddingY. A downward offset, or one beyond
                                        // paddingY, counts as 0.
                                        val clampedOffset = if (0f <= topOffset && topOffset <= paddingY)
                                            -input.getOffsetY() else 0f
                                        (getLongerSide() - input.getScaledSurfaceWidth()) / 2 - clampedOffset
                                    }
                                    // Keeps the top bound from going above the screen when the
                                    // offset exceeds the half-gap.
                                    val topY = maxOf(topMargin, 0f)

                                    // At scale 1 or above the bottom bound is inset by paddingY.
                                    // Below 1 it is inset by the half-gap instead. In both cases
                                    // the keyboard-and-top height is subtracted. With the numbers
                                    // above and a height of 100, the result is 2000 - 200 - 100 =
                                    // 1700.
                                    val bottomY = if (input.getScale() >= 1f) {
                                        getLongerSide() - paddingY - input.getKeyboardAndTopHeight()
                                    } else {
                                        getLongerSide() -
                                                (getLongerSide() - input.getScaledSurfaceWidth()) / 2 - input.getKeyboardAndTopHeight()
                                    }
                                    // Caps the bottom bound at the padded longer side, so it never
                                    // exceeds getLongerSide() - paddingY.
                                    val safeBottomY = minOf(
                                        getLongerSide() - paddingY,
                                        bottomY
                                    )
                                    // Tells the pointer controller the vertical bounds and the
                                    // current hover position before any edge job is considered.
                                    pointerController.updatePointerState(
                                        VerticalDragInfo(
                                            start = screenSize,
                                            top = topY,
                                            end = safeBottomY,
                                            cursor = hover
                                        )
                                    )
                                    // Called on every move, with the offset recomputed from the
                                    // current state.
                                    inputCtrl.setFrameInterval(computeCursorOffset(input,pointerState))
                                    // Each edge starts its scroll job only when no previous one is still running.
                                    if (hover.x >= screenSize - UsbKeyboardEventSlot.oneValue) {
                                        // Clears the flag that is passed to the left-edge job.
                                        // That flag is fresh, so this matters only if the
                                        // left-edge job is launched during this same event.
                                        isEndGestureActive.element = false
                                        // Slot 2 serves the right edge only. Its job receives
                                        // isTopGestureActive, the x bound screenSize and the
                                        // gesture state captured on this move.
                                        if (UsbKeyboardEventSlot.usbKeyboardSlot2 == null || UsbKeyboardEventSlot.usbKeyboardSlot2!!.isCompleted) {
                                            UsbKeyboardEventSlot.usbKeyboardSlot2 = coroutineScope.launch {
                                                VerticalDragTopSuspend(
                                                    isTopGestureActive,
                                                    input,
                                                    pointerController,
                                                    screenSize,
                                                    state
                                                )
                                            }
                                        }
                                    }
                                    // The left-edge test uses 0 with no margin, so only a cursor
                                    // at or past x = 0 triggers it.
                                    if (hover.x <= 0f) {
                                        // Clears the flag passed to the right-edge job. Slot 1
                                        // then runs the left-edge job, which receives no bound
                                        // value.
                                        isTopGestureActive.element = false
                                        if (UsbKeyboardEventSlot.usbKeyboardSlot1 == null || UsbKeyboardEventSlot.usbKeyboardSlot1!!.isCompleted) {
                                            UsbKeyboardEventSlot.usbKeyboardSlot1 = coroutineScope.launch {
                                                VerticalDragEndSuspend(
                                                    isEndGestureActive,
                                                    input,
                                                    pointerController,
                                                    state
                                                )
                                            }
                                        }
                                    }
                                    // The top edge triggers within 10 of topY. For example, with
                                    // topY of 170, any hover.y up to 180 qualifies.
                                    if (hover.y <= topY + 10) {
                                        // Clears the flag passed to the bottom-edge job. Slot 3
                                        // gets topY as its bound.
                                        isHorizontalEndActive.element = false
                                        if (UsbKeyboardEventSlot.usbKeyboardSlot3 == null || UsbKeyboardEventSlot.usbKeyboardSlot3!!.isCompleted) {
                                            UsbKeyboardEventSlot.usbKeyboardSlot3 = coroutineScope.launch {
                                                HorizontalDragTopSuspend(
                                                    isHorizontalTopActive,
                                                    input,
                                                    pointerController,
                                                    topY,
                                                    state
                                                )
                                            }
                                        }
                                    }
                                    // The bottom edge triggers within oneValue of safeBottomY.
                                    // Slot 4 gets safeBottomY and the flag isHorizontalEndActive.
                                    if (hover.y >= safeBottomY - UsbKeyboardEventSlot.oneValue) {
                                        // Clears the flag passed to the top-edge job launched on
                                        // this same event.
                                        isHorizontalTopActive.element = false
                                        if (UsbKeyboardEventSlot.usbKeyboardSlot4 == null || UsbKeyboardEventSlot.usbKeyboardSlot4!!.isCompleted) {
                                            UsbKeyboardEventSlot.usbKeyboardSlot4 = coroutineScope.launch {
                                                HorizontalDragEndSuspend(
                                                    isHorizontalEndActive,
                                                    input,
                                                    pointerController,
                                                    safeBottomY,
                                                    state
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    // In landscape the right bound runs along the longer side,
                                    // inset by paddingX.
                                    val rightX = getLongerSide() - paddingX
                                    val isRightScrollActive = Ref.BooleanRef()
                                    val isLeftScrollActive = Ref.BooleanRef()
                                    val isTopScrollActive = Ref.BooleanRef()
                                    val isBottomScrollActive = Ref.BooleanRef()

                                    // maxY is the gap between the longer side and the scaled
                                    // surface height. A surface taller than that side gives a
                                    // negative value.
                                    val maxY =
                                        getLongerSide() - input.getScaledSurfaceHeight()
                                    // Half the gap, floored at 0, serves as the left x bound. For
                                    // example, 2000 - 1800 gives 100.
                                    val topStartY = maxOf(maxY / 2f, 0f)

                                    // startX holds the top y bound despite its name. It is a
                                    // FloatRef so the job in slot 7 receives the reference rather
                                    // than a copy of the value.
                                    val startX = Ref.FloatRef()
                                    startX.element = if (input.getScale() >= 1f) {
                                        0f
                                    } else {
                                        val topOffset = -input.getOffsetY()
                                        val clampedOffset = if (0f <= topOffset && topOffset <= paddingY)
                                            -input.getOffsetY() else 0f
                                        (getLongerSide() - input.getScaledSurfaceWidth()) / 2f - clampedOffset
                                    }
                                    // Clamps the top bound to 0 when the offset is larger than the
                                    // half-gap.
                                    startX.element = maxOf(startX.element, 0f)

                                    // The bottom y bound is the shorter side less paddingY and the
                                    // keyboard-and-top height, without any scale-dependent branch.
                                    val endY =
                                        getShorterSide() - paddingY - input.getKeyboardAndTopHeight()

                                    // Maps the bounds into HorizontalDragInfo, with the left x
                                    // bound as start, the right x bound as end, and the y bounds
                                    // as top and bottom.
                                    pointerController.updatePointerState(
                                        HorizontalDragInfo(
                                            cursor = hover,
                                            start = topStartY,
                                            end = rightX,
                                            top = startX.element,
                                            bottom = endY
                                        )
                                    )

                                    // Same per-move call as in portrait, made before the edge
                                    // checks.
                                    inputCtrl.setFrameInterval(computeCursorOffset(input,pointerState))

                                    // The right edge triggers within tenValue of rightX. It clears
                                    // the left job's flag and uses slot 5.
                                    if (hover.x >= rightX - UsbKeyboardEventSlot.tenValue) {
                                        isLeftScrollActive.element = false
                                        if (UsbKeyboardEventSlot.usbKeyboardSlot5 == null || UsbKeyboardEventSlot.usbKeyboardSlot5!!.isCompleted) {
                                            UsbKeyboardEventSlot.usbKeyboardSlot5 = coroutineScope.launch {
                                                HorizontalDragStartScrollJob(
                                                    isRightScrollActive,
                                                    input,
                                                    pointerController,
                                                    rightX,
                                                    state
                                                )
                                            }
                                        }
                                    }
                                    // The left edge triggers within tenValue of topStartY. With
                                    // topStartY of 100, that means any hover.x up to 100 +
                                    // tenValue.
                                    if (hover.x <= topStartY + UsbKeyboardEventSlot.tenValue) {
                                        isRightScrollActive.element = false
                                        if (UsbKeyboardEventSlot.usbKeyboardSlot6 == null || UsbKeyboardEventSlot.usbKeyboardSlot6!!.isCompleted) {
                                            UsbKeyboardEventSlot.usbKeyboardSlot6 = coroutineScope.launch {
                                                HorizontalDragEndScrollJob(
                                                    isLeftScrollActive,
                                                    input,
                                                    pointerController,
                                                    topStartY,
                                                    state
                                                )
                                            }
                                        }
                                    }
                                    // The top edge triggers at or above startX with no margin. Its
                                    // job gets the FloatRef itself.
                                    if (hover.y <= startX.element) {
                                        isBottomScrollActive.element = false
                                        if (UsbKeyboardEventSlot.usbKeyboardSlot7 == null || UsbKeyboardEventSlot.usbKeyboardSlot7!!.isCompleted) {
                                            UsbKeyboardEventSlot.usbKeyboardSlot7 = coroutineScope.launch {
                                                HorizontalDragTopScrollJob(
                                                    isTopScrollActive,
                                                    input,
                                                    pointerController,
                                                    startX,
                                                    state
                                                )
                                            }
                                        }
                                    }
                                    // The bottom edge triggers within oneValue of endY and uses
                                    // slot 8.
                                    if (hover.y >= endY - UsbKeyboardEventSlot.oneValue) {
                                        isTopScrollActive.element = false
                                        if (UsbKeyboardEventSlot.usbKeyboardSlot8 == null || UsbKeyboardEventSlot.usbKeyboardSlot8!!.isCompleted) {
                                            UsbKeyboardEventSlot.usbKeyboardSlot8 = coroutineScope.launch {
                                                HorizontalDragBottomScrollJob(
                                                    isBottomScrollActive,
                                                    input,
                                                    pointerController,
                                                    endY,
                                                    state
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            // Only the vertical scroll component selects the call, and the
                            // horizontal delta is ignored.
                            PointerEventType.Scroll -> {
                                val scrollOffset = change.scrollDelta

                                // A negative y delta goes to setMaxLatency. Every other value,
                                // including exactly 0, goes to setFileOffset.
                                if (scrollOffset.y < 0f) {
                                    inputController.setMaxLatency(
                                        computeCursorOffset(input,pointerState)
                                    )
                                } else {
                                    inputController.setFileOffset(
                                        computeCursorOffset(input,pointerState)
                                    )
                                }
                            }
                        }
                    } else {
                        // Clearing scrollLockOn here means that any consumed event, including a
                        // move, cancels the lock set by a press.
                        UsbKeyboardEventSlot.run { scrollLockOn = false }
                    }
                }


            }

        }
    }
}

/*
 * Links the mouse event loop to state and helpers kept at package level in app.input.listener.
 * UsbKeyboardEventSlot reads and writes the package-level lock flag, band values and eight Job
 * slots, so object access and direct use share one storage. The top-edge scroll job takes its
 * bound as a Ref.FloatRef, so its caller can move the bound while the job runs. The portrait
 * overload wraps a fixed Float in a new FloatRef that no one else holds. handleScrollGestures
 * hands the pointer scope and its collaborators to UsbMouseEventsBlock.run, and
 * scrollGestureFactory supplies the lambda that Modifier.ScrollGestureModifier invokes.
 */
package app.input.listener

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.control.mouse.scaleDragDelta
import app.keyboard.keymap.KeyCodeLookup
import app.gesture.custom.GestureInputHolder
import app.pointer.drag.PointerController
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.pointer.PointerState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import remote.listener.DeviceControlListener

/**
 * The USB input state of UsbKeyboardEventKt.kt (lock flag, band widths, the edge-scroll job
 * slots) as the mouse event loop reads it.
 */
object UsbKeyboardEventSlot {
    /**
     * The fully qualified name is needed: inside the object, plain scrollLockOn means this member,
     * so its getter would call itself.
     */
    var scrollLockOn: Boolean
        get() = app.input.listener.scrollLockOn
        set(value) { app.input.listener.scrollLockOn = value }
    /**
     * The object has no setters for oneValue and tenValue, so they can't be changed through it;
     * each read gets the package-level value at that moment.
     */
    val oneValue: Int get() = app.input.listener.oneValue
    val tenValue: Int get() = app.input.listener.tenValue
    /**
     * Storing a new Job in a slot does not cancel the Job it held before. Any cancelling is up to
     * the code that swaps the slots.
     */
    var usbKeyboardSlot1: Job?
        get() = app.input.listener.usbKeyboardSlot1
        set(value) { app.input.listener.usbKeyboardSlot1 = value }
    var usbKeyboardSlot2: Job?
        get() = app.input.listener.usbKeyboardSlot2
        set(value) { app.input.listener.usbKeyboardSlot2 = value }
    var usbKeyboardSlot3: Job?
        get() = app.input.listener.usbKeyboardSlot3
        set(value) { app.input.listener.usbKeyboardSlot3 = value }
    var usbKeyboardSlot4: Job?
        get() = app.input.listener.usbKeyboardSlot4
        set(value) { app.input.listener.usbKeyboardSlot4 = value }
    var usbKeyboardSlot5: Job?
        get() = app.input.listener.usbKeyboardSlot5
        set(value) { app.input.listener.usbKeyboardSlot5 = value }
    var usbKeyboardSlot6: Job?
        get() = app.input.listener.usbKeyboardSlot6
        set(value) { app.input.listener.usbKeyboardSlot6 = value }
    var usbKeyboardSlot7: Job?
        get() = app.input.listener.usbKeyboardSlot7
        set(value) { app.input.listener.usbKeyboardSlot7 = value }
    var usbKeyboardSlot8: Job?
        get() = app.input.listener.usbKeyboardSlot8
        set(value) { app.input.listener.usbKeyboardSlot8 = value }
}

/**
 * Each call reads the package-level value at that moment, the same value as
 * UsbKeyboardEventSlot.tenValue.
 */
fun getTenValue(): Int = tenValue

fun getOneValue(): Int = oneValue

/** The drag step at this scale (scales below 1 count as 1). */
internal fun Float.scaleDragDelta(inset: Offset): Offset = scaleDragDelta(this, inset)

/** Landscape bounds of a pointer move: x from start to end, y from top to bottom; and the cursor. */
data class HorizontalDragInfo(
    val cursor: Offset,
    val start: Float,
    val end: Float,
    val top: Float,
    val bottom: Float,
)

/** Landscape top edge: scrolls while the cursor is at or above the (changing) top bound. */
suspend fun HorizontalDragTopScrollJob(
    isScrollTop: Ref.BooleanRef,
    input: State<InputGestures>,
    pointerController: PointerController,
    minOffsetY: Ref.FloatRef,
    inputState: MutableStateFlow<InputGestures>
) = HorizontalDragTopSuspend(isScrollTop, input, pointerController, minOffsetY, inputState)

/** Landscape bottom edge: scrolls while the cursor is at the bottom bound. */
suspend fun HorizontalDragBottomScrollJob(
    isScrollBottom: Ref.BooleanRef,
    input: State<InputGestures>,
    pointerController: PointerController,
    maxOffsetY: Float,
    inputState: MutableStateFlow<InputGestures>
) = VerticalDragOffsetCollector(isScrollBottom, input, pointerController, maxOffsetY, inputState)

/** USB mouse events on the surface (buttons, wheel, moves with edge scrolling). */
internal suspend fun PointerInputScope.handleScrollGestures(
    inputController: DeviceControlListener,
    input: State<InputGestures>,
    pointerState: State<PointerState>,
    pointerController: PointerController,
    controller: GestureInputHolder
) = UsbMouseEventsBlock.run(this, inputController, input, pointerState, pointerController, controller)

/**
 * Each call builds a new lambda through the four-argument ScrollGestureModifier;
 * Modifier.ScrollGestureModifier runs it inside composed.
 */
internal fun scrollGestureFactory(
    input: State<InputGestures>,
    controller: GestureInputHolder,
    pointerState: State<PointerState>,
    pointerController: PointerController
): (Modifier, Composer, Int) -> Modifier = ScrollGestureModifier(input, controller, pointerState, pointerController)

/** Portrait top edge: the bound is fixed for the job's life. */
suspend fun HorizontalDragTopSuspend(
    isScrollTop: Ref.BooleanRef,
    input: State<InputGestures>,
    pointerController: PointerController,
    minOffsetY: Float,
    inputState: MutableStateFlow<InputGestures>
) = HorizontalDragTopSuspend(isScrollTop, input, pointerController, Ref.FloatRef().apply { element = minOffsetY }, inputState)

/** The PC key value of an Android key name (KeyEvent.keyCodeToString), or null. */
internal fun KeyCodeLookup.lookupKeyCode(keyName: String): Int? = this(keyName)

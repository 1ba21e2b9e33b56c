/*
 * Pointer input for the mouse mode's panel: a touchpad surface, draggable mouse-button and roller
 * widgets, and the roller's hold-to-repeat loop. Gesture state and pointer state arrive as Compose
 * State collected from the controllers' flows, so long-lived gesture handlers read current values.
 * A drag moves the cursor through PointerController, then computeCursorOffset converts it to
 * desktop coordinates for the input controller; widget drags only rewrite their MutableState
 * offset, clamped to bounds that depend on orientation.
 */
package app.pointer.drag

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import app.device.DisplayUtils
import app.gesture.custom.ControllerHolder
import app.gesture.custom.getAdjustedLongerSide
import app.gesture.custom.getLongerSide
import app.gesture.custom.getShorterSide
import app.input.listener.VerticalDragInfo
import app.input.listener.scrollLockOn
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.pointer.PointerState
import com.blankj.utilcode.util.ScreenUtils
import input.InputProcessor
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import remote.listener.DeviceControlListener
import app.gesture.custom.onControlPressEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow

/** Room kept for the cursor image at the right (x) and bottom (y) screen edge, so it stays in sight. */
val paddingX: Float get() = DisplayUtils.dpToPx(16)
/**
 * Getters: converted again on each read rather than stored.
 */
val paddingY: Float get() = DisplayUtils.dpToPx(24)

/** Cursor movement not yet applied; the panel clears it when it draws a new cursor image. */
var cursorDeltaX = 0f
var cursorDeltaY = 0f

/** The part of the roller the finger is on: the ends scroll, the middle does not. */
enum class PointerRollerMode { Top, Center, Bottom }

typealias RollerPosition = PointerRollerMode

/** The gesture state the pointer panel draws from. */
internal val ControllerHolder.inputGestures: StateFlow<InputGestures> get() = gestureStateFlow

/** The clicks of the panel's mouse buttons go to the session's control listener. */
internal val ControllerHolder.inputProcessor: InputProcessor get() = InputProcessor(inputController)

/** Where a click of the panel lands on the desktop: under the drawn cursor. */
internal fun cursorPosition(input: State<InputGestures>, pointerState: State<PointerState>): Offset =
    computeCursorOffset(input, pointerState)

/** Draws the widget at its offset and lets it be dragged within the screen. */
internal fun Modifier.mouseWidgetDrag(widgetOffset: MutableState<Offset>, controller: ControllerHolder): Modifier =
    composed {
        // Collected so a rotation recomposes; isPortrait then keys pointerInput, restarting the
        // runner with the new orientation's bounds.
        val gestures by controller.gestureStateFlow.collectAsState()
        val isPortrait = gestures.isPortrait
        // The lambda form of offset reads the state during placement, so drag updates move the
        // widget without recomposing it.
        offset { IntOffset(widgetOffset.value.x.roundToInt(), widgetOffset.value.y.roundToInt()) }
            .pointerInput(isPortrait, widgetOffset) { mouseWidgetDragRunner(isPortrait, widgetOffset) }
    }

/** As mouseWidgetDrag, for the roller (36 by 134dp, centred at the end edge). */
internal fun Modifier.rollerWidgetDrag(widgetOffset: MutableState<Offset>, controller: ControllerHolder): Modifier =
    composed {
        // Same collection and restart rule as the mouse buttons.
        val gestures by controller.gestureStateFlow.collectAsState()
        val isPortrait = gestures.isPortrait
        offset { IntOffset(widgetOffset.value.x.roundToInt(), widgetOffset.value.y.roundToInt()) }
            .pointerInput(isPortrait, widgetOffset) { rollerDragRunner(isPortrait, widgetOffset) }
    }

/**
 * Keeps the mouse buttons (124dp wide, 16dp from the start edge, 28dp above the bottom) on
 * screen; y offsets are negative upward. A stored offset from the other orientation is clamped
 * first. (Plain form of WidgetDragRunner.kt.)
 */
private suspend fun PointerInputScope.mouseWidgetDragRunner(isPortrait: Boolean, widgetOffset: MutableState<Offset>) {
    val minX = -DisplayUtils.dpToPx(16)
    val screenWidthPx = if (isPortrait) getShorterSide() else getAdjustedLongerSide()
    // Example: a 1080 px wide screen where 16dp and 124dp are 48 and 372 px gives maxX = 660.
    val maxX = screenWidthPx - DisplayUtils.dpToPx(16) - DisplayUtils.dpToPx(124)
    val screenHeightPx = if (isPortrait) getAdjustedLongerSide() else getShorterSide()
    // Upward limit is the full screen height less 44dp and 28dp; with a 2340 px height and 132 and
    // 84 px for those, minY = -2124.
    val minY = -screenHeightPx + DisplayUtils.dpToPx(44) + DisplayUtils.dpToPx(28)
    val maxY = DisplayUtils.dpToPx(28)
    // Runs each time the block restarts, before any drag.
    widgetOffset.value = Offset(widgetOffset.value.x.coerceIn(minX, maxX), widgetOffset.value.y.coerceIn(minY, maxY))
    detectDragGestures { _, dragAmount ->
        val moved = widgetOffset.value + dragAmount
        // Each axis is clamped on its own, so a drag pressing against one edge still slides along
        // the other.
        widgetOffset.value = Offset(moved.x.coerceIn(minX, maxX), moved.y.coerceIn(minY, maxY))
    }
}

/**
 * Keeps the roller on screen: it may move left across the screen and up or down half of the
 * room around it; a stored offset from the other orientation is clamped first.
 */
private suspend fun PointerInputScope.rollerDragRunner(portrait: Boolean, widgetOffset: MutableState<Offset>) {
    val screenW = (if (portrait) ScreenUtils.getScreenWidth() else ScreenUtils.getScreenHeight()).toFloat()
    val screenH = (if (portrait) ScreenUtils.getScreenHeight() else ScreenUtils.getScreenWidth()).toFloat()
    // Example: screenW 1080 px with 16dp and 36dp as 48 and 108 px gives minX = -924, with maxX =
    // 48.
    val minX = DisplayUtils.dpToPx(16) + DisplayUtils.dpToPx(36) - screenW
    val maxX = DisplayUtils.dpToPx(16)
    // Symmetric vertical range: screenH 2340 and 134dp as 402 px give -969 to 969.
    val minY = (DisplayUtils.dpToPx(134) - screenH) / 2f
    val maxY = (screenH - DisplayUtils.dpToPx(134)) / 2f
    widgetOffset.value = Offset(widgetOffset.value.x.coerceIn(minX, maxX), widgetOffset.value.y.coerceIn(minY, maxY))
    detectDragGestures { _, dragAmount ->
        val moved = widgetOffset.value + dragAmount
        // Same per-axis clamp as the mouse buttons.
        widgetOffset.value = Offset(moved.x.coerceIn(minX, maxX), moved.y.coerceIn(minY, maxY))
    }
}

/** Holding and dragging an end of the roller scrolls the desktop under the cursor. */
internal fun Modifier.rollerInput(
    position: RollerPosition,
    pointerController: PointerController,
    controller: ControllerHolder
): Modifier = composed {
    val input = controller.gestureStateFlow.collectAsState()
    val pointerState = pointerController.pointerState.collectAsState()
    val scope = rememberCoroutineScope()
    // Remembered, so the job reference survives recomposition and is shared by every run of the
    // pointerInput block.
    val rollerJob = remember { Ref.ObjectRef<Job?>() }
    // Keyed on position: a different end restarts the handler with the new mode.
    pointerInput(position) {
        PointerRollerCoroutine2(position, rollerJob, scope, input, pointerState, controller)
    }
}

/** Scrolls one wheel step every 100 ms (up at the top end, down at the bottom) until cancelled. */
suspend fun PointerRollerCoroutine(
    input: State<InputGestures>,
    pointerState: State<PointerState>,
    pointerRollerMode: PointerRollerMode,
    controller: ControllerHolder
) {
    // Loops until its coroutine is cancelled, which interrupts the delay; Center returns at once
    // without sending anything.
    while (true) {
        // Recomputed every pass, so moving the cursor while holding changes where the next step
        // lands.
        val position = computeCursorOffset(input, pointerState)
        when (pointerRollerMode) {
            PointerRollerMode.Top -> controller.inputController.setMaxLatency(position)
            PointerRollerMode.Bottom -> controller.inputController.setFileOffset(position)
            PointerRollerMode.Center -> return
        }
        // About ten sends a second until cancelled.
        delay(100)
    }
}

/**
 * The panel behind the pointer widgets works as a touchpad: a drag moves the cursor (kept on the
 * screen) and moves the desktop pointer with it, a tap clicks under the cursor.
 */
internal fun Modifier.pointerPanelInput(pointerController: PointerController, controller: ControllerHolder): Modifier =
    composed {
        val input = controller.gestureStateFlow.collectAsState()
        val pointerState = pointerController.pointerState.collectAsState()
        val inputController = controller.inputController
        // Keyed on Unit, both handlers start once and never restart; they stay current by reading
        // the State objects, not captured values.
        pointerInput(Unit) {
            detectTapGestures(onTap = {
                if (!scrollLockOn) inputController.setWindowId(computeCursorOffset(input, pointerState))
            })
        }.pointerInput(Unit) {
            detectDragGestures { change, dragAmount ->
                change.consume()
                // Orientation is read at every drag event, so a rotation mid-drag swaps width and
                // height at once.
                val portrait = input.value.isPortrait
                val width = if (portrait) getShorterSide() else getLongerSide()
                val height = if (portrait) getLongerSide() else getShorterSide()
                // Example: portrait 1080×2340 with paddingX 48 and paddingY 72 gives start 1032
                // and end 2268.
                pointerController.updatePointerState(
                    VerticalDragInfo(
                        start = width - paddingX,
                        top = 0f,
                        end = height - paddingY,
                        cursor = pointerState.value.cursorOffset + dragAmount
                    )
                )
                // Every drag event sends the desktop position, so the remote pointer follows each
                // step.
                inputController.setFrameInterval(computeCursorOffset(input, pointerState))
            }
        }
    }

/**
 * The long-press timer of a panel drag: if the finger has not started moving the button by the
 * long-press timeout, it counts as a long press, a click under the cursor.
 */
fun longPressDragHandler(
    scope: PointerInputScope,
    isLongDrag: Ref.BooleanRef,
    isLongPress: Ref.BooleanRef,
    inputController: DeviceControlListener,
    input: State<InputGestures>,
    pointerState: State<PointerState>
): suspend CoroutineScope.() -> Unit = {
    delay(scope.viewConfiguration.longPressTimeoutMillis)
    if (!isLongDrag.element) {
        // Set first, so code sharing this flag can see the press was taken as a long press.
        isLongPress.element = true
        // Reached only if isLongDrag is still false after the timeout; cancelling the coroutine
        // earlier also stops it.
        inputController.onControlPressEvent(computeCursorOffset(input, pointerState))
    }
}

/*
 * Builds pointer-input modifiers for horizontal and vertical mouse drags, plus the geometry that
 * bounds the drag offset. Each modifier collects the controller's input gesture flow as Compose
 * state and derives a display-to-surface width ratio and a maximum drag length. It then creates
 * fresh boolean flags and hands all of these to a drag coroutine. pointerInput restarts that
 * coroutine when its keys change. The scroll loops and limit getters share the inset sizes, the
 * scaled step and the clamping helpers defined here.
 */
package app.control.mouse

import android.annotation.SuppressLint
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import cn.i4.control.ui.page.control.gesture.InputGestures
import app.gesture.custom.GestureInputHolder
import app.gesture.custom.getAdjustedLongerSide
import gesture.displaySize
import gesture.isPortraitMode
import app.gesture.custom.getKeyboardAndTopHeight
import gesture.offsetY
import app.gesture.custom.getScale
import app.gesture.custom.getScaledSurfaceWidth
import app.gesture.custom.getShorterSide
import app.gesture.custom.surfaceSize
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.device.DisplayUtils.dpToPx

/**
 * Base step of 18 px per tick; changeAmount scales it, and the scroll loops add or subtract it
 * every 10 ms.
 */
val MouseDragHorizontalInset = Offset(18f, 0f)
val MouseDragVerticalInset = Offset(0f, 18f)
/**
 * Top-level mutable job slots, null until assigned; being top-level, each is one shared instance
 * for the whole process.
 */
var leadingDragState: Job? = null
var trailingDragState: Job? = null
var dragLimitState: Job? = null
var dragResetState: Job? = null
var dragBoundState: Job? = null
var dragSpring: Job? = null
var dragFling: Job? = null
var dragSettleState: Job? = null

// 计算 getMaxDrag
internal val State<InputGestures>.getMaxDrag: Float
    get() = if (scale2 >= 1f) {
        (getAdjustedLongerSide() - getDragEndInset) - keyboardAndTopHeight2
    } else {
        (getAdjustedLongerSide() - (getAdjustedLongerSide() - scaledSurfaceWidth) / 2) - keyboardAndTopHeight2
    }.let {
        // Result never exceeds getAdjustedLongerSide() minus the end inset, whichever scale branch
        // produced it.
        min((getAdjustedLongerSide() - getDragEndInset), it)
    }

// 计算 getDragEndInset
internal val getDragEndInset: Float
    get() = dpToPx(164)

// 计算 getDragStartInset
internal val getDragStartInset: Float
    get() = dpToPx(45)

// 计算 getGestureExtendInset
internal val getExtendInset: Float
    get() = dpToPx(199)

// 计算 changeAmount
internal fun changeAmount(scale: Float, safeInsets: Offset): Offset {
    // Scale below 1 counts as 1, so the step never shrinks: scale 0.5 gives (18, 0), scale 2.5
    // gives (45, 0).
    return (if (scale < 1f) 1f else scale).let { safeInsets * it }
}

// 横向拖动处理函数
fun Modifier.horizontalDragOffset(
    controller: GestureInputHolder,
    onDragStart: (Offset) -> Unit,
    onDragEnd: (Offset) -> Unit,
    onDrag: (CoroutineScope, Offset) -> Unit,
): Modifier {
    return this.composed {
        val inputGestureState = controller.inputGesture.collectAsState()
        val gestureState = controller.gestureState
        // Display width over surface width, e.g. 1080 / 540 = 2; it is also a pointerInput key.
        val screenWidth = inputGestureState.displaySize.width / inputGestureState.surfaceSize.width
        val displayDensity = controller.density
        // Horizontal limit is the adjusted longer side minus the 199 dp extend inset.
        val maxDrag = getAdjustedLongerSide() - getExtendInset
        // Boxed flags so the coroutine and the scroll helpers can read and write the same boolean
        // from different suspend points.
        val isDragging = Ref.BooleanRef()
        val isLongPressed = Ref.BooleanRef()
        val isScrollStart = Ref.BooleanRef()
        val isScrollEnd = Ref.BooleanRef()
        // Orientation and the width ratio are keys, so a change to either cancels the running
        // handler and starts the newly built one.
        pointerInput(
            inputGestureState.isPortraitMode,
            screenWidth,
            HorizontalDragOffsetCoroutine(
                inputGestureState,
                controller,
                onDragStart,
                onDragEnd,
                isDragging,
                isLongPressed,
                isScrollStart,
                isScrollEnd,
                onDrag,
                gestureState,
                maxDrag,
                displayDensity,
                screenWidth
            )
        )
    }
}

// 纵向拖动处理函数
@SuppressLint("NewApi")
fun Modifier.verticalDragOffset(
    controller: GestureInputHolder,
    onDragStart: (Offset) -> Unit,
    onDragEnd: (Offset) -> Unit,
    onDrag: (CoroutineScope, Offset) -> Unit,
): Modifier {
    return this.composed {
        // Names are swapped relative to the horizontal version: gestureState is the collected flow
        // state, inputGesture is controller.gestureState.
        val gestureState = controller.inputGesture.collectAsState()
        val inputGesture = controller.gestureState
        val verticalDensity = gestureState.displaySize.width / gestureState.surfaceSize.width
        val displayDensity = controller.density
        // Vertical limit uses the shorter side instead of the longer one, minus the same extend
        // inset.
        val maxDrag = getShorterSide() - getExtendInset
        val isDragging = Ref.BooleanRef()
        val isLongPressed = Ref.BooleanRef()
        val isScrollStart = Ref.BooleanRef()
        val isScrollEnd = Ref.BooleanRef()
        // The handler object is rebuilt on each composition, but pointerInput restarts only when
        // orientation, the width ratio or the current scale differs.
        VerticalDragOffsetCoroutine(
            gestureState,
            controller,
            onDragStart,
            onDragEnd,
            isDragging,
            isLongPressed,
            isScrollStart,
            isScrollEnd,
            onDrag,
            inputGesture,
            0f,
            maxDrag,
            displayDensity,
            verticalDensity
        ).let { dragHandler ->
            pointerInput(
                gestureState.isPortraitMode,
                verticalDensity,
                gestureState.getScale(),
                block = dragHandler
            )
        }
    }
}

/**
 * Adds a delta to the stored mouse offset without writing it back; the scroll loops use it to test
 * where the pointer would land.
 */
internal fun State<InputGestures>.positionChange(offset: Offset): Offset {
    return value.mouseOffset.let { it + offset }
}

// 计算最小拖动距离，不小于 0
internal val State<InputGestures>.getMinDrag: Float
    get() = if (scale2 >= 1f) {
        // At scale 1 or more there is no lower limit.
        0f
    } else {
        // Only an offsetY between minus the end inset and 0 counts: offsetY -100 gives 100, while
        // any positive offsetY gives 0.
        val startOffset = if (-offsetY in 0f..getDragEndInset) -offsetY else 0f
        (getAdjustedLongerSide() - scaledSurfaceWidth) / 2 - startOffset
    }.let {
        // Floors the result at 0, e.g. side 2000, scaled width 1600, startOffset 300 gives 200 -
        // 300 = -100, returned as 0.
        max(it, 0f)
    }

// 将数值限制在 [min, max] 区间内
fun clampValue(value: Float, min: Float, max: Float): Float {
    // Bounds are inclusive; if min exceeds max the range is empty, so values below min return min
    // and all others return max.
    return if (value in min..max) {
        value
    } else if (value < min) {
        min
    } else {
        max
    }
}

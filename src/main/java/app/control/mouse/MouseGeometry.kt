/*
 * Collects the size, bound and conversion helpers the mouse gestures call, mostly one-line
 * wrappers over the gesture helpers and the InputGestures value, so each reads the state at call
 * time. Offsets travel either as Offset or packed in a Long. packedValue and Offset(Long) convert
 * between the two, and the Long overloads below unpack before delegating.
 */
package app.control.mouse

import android.content.res.Resources
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import app.device.DisplayUtils.dpToPx
import app.gesture.custom.ControllerHolder
import app.gesture.custom.GestureInputHolder
import app.gesture.custom.getScaledSurfaceWidth
import app.gesture.custom.updateMouseOffset
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import remote.listener.DeviceControlListener
import app.gesture.custom.updateOffset as setSurfaceOffset

// Sizes, bounds and small helpers shared by the virtual mouse's gestures.

/** The session's gesture state, as the mouse reads it. */
internal val ControllerHolder.input: StateFlow<InputGestures> get() = gestureStateFlow

/** The session's gesture state, as the mouse writes it. */
internal val ControllerHolder.inputState: MutableStateFlow<InputGestures> get() = gestureState

/** Screen density (px per dp). */
internal val GestureInputHolder.density: Float get() = Resources.getSystem().displayMetrics.density

internal val State<InputGestures>.scale2: Float get() = value.scale

internal val State<InputGestures>.keyboardAndTopHeight2: Float get() = value.keyboardAndTopHeight

internal val State<InputGestures>.scaledSurfaceWidth: Float get() = getScaledSurfaceWidth()

/** Size of the video surface before zoom. */
internal val State<InputGestures>.surfaceSize get() = value.surface

/** Width of the expanded mouse (199dp), in px. */
internal fun mouseExpandedWidth(): Float = getExtendInset

/** Height of the expanded mouse (164dp), in px. */
internal fun mouseExpandedHeight(): Float = getDragEndInset

/** Side of the collapsed mouse icon (45dp), in px. */
internal fun mouseShrinkSize(): Float = getDragStartInset

internal fun getDragStartInset(): Float = getDragStartInset

internal fun getDragEndInset(): Float = getDragEndInset

/**
 * Without this name the getter would compile to getDragEndInset(), the same JVM signature as the
 * function above.
 */
@get:JvmName("dragEndInset")
internal val DragEndInset: Float get() = getDragEndInset

/** How far the expanded mouse reaches along its long side (199dp), in px. */
internal fun getDragMaxExtent(): Float = getExtendInset

/** Topmost y the expanded mouse may take on the zoomed surface (as topMouseRatio). */
internal fun clampedScrollOffset(input: State<InputGestures>): Float = input.getMinDrag

/** Lowest y the expanded mouse may take, above the screen's end (as bottomMouseRatio). */
internal fun calculateMaxDragOffset(input: State<InputGestures>): Float = input.getMaxDrag

/** Extent of the zoomed surface along the screen's long side in portrait. */
internal fun getDragSurfaceWidth(input: State<InputGestures>): Float = input.getScaledSurfaceWidth()

/** [value] limited to min..max; min wins when the range is empty. */
internal fun clamp(value: Float, min: Float, max: Float): Float = value.clampToRange(min, max)

/**
 * Without this name, the extension and clamp(value, min, max) would both compile to clamp(float,
 * float, float).
 */
@JvmName("clampFloat")
internal fun Float.clamp(min: Float, max: Float): Float = clampToRange(min, max)

/**
 * Same result as clamp: limit(5f, 0f, 3f) is 3f, and limit(-1f, 0f, 3f) is 0f.
 */
internal fun limit(value: Float, min: Float, max: Float): Float = value.clampToRange(min, max)

/** One step of edge scrolling: 18px down the screen. */
internal val scrollStepOffset: Offset get() = MouseDragVerticalInset

/** An edge-scroll step at zoom [scale]; zooms below 1 keep the plain step. */
internal fun scaleOffset(scale: Float, offset: Offset): Offset = changeAmount(scale, offset)

/**
 * Public twin of scaleOffset with the same result.
 */
fun scaleDragDelta(scale: Float, inset: Offset): Offset = changeAmount(scale, inset)

/**
 * Lets a Float scale an Offset from the left: 2f * Offset(1f, 3f) is Offset(2f, 6f).
 */
internal operator fun Float.times(offset: Offset): Offset = offset * this

/** Where the mouse would be after moving by [inputChange]. */
internal fun mouseOffsetChange(input: State<InputGestures>, inputChange: Offset): Offset = input.positionChange(inputChange)

/**
 * Packed-Long variant, unpacked before positionChange.
 */
internal fun State<InputGestures>.mouseOffsetChange(inputChange: Long): Offset = positionChange(Offset(inputChange))

/**
 * Moves the video surface, not the mouse: setSurfaceOffset is the gesture helper updateOffset
 * under an import alias.
 */
internal fun updateOffset(inputState: MutableStateFlow<InputGestures>, offset: Offset) {
    inputState.setSurfaceOffset(offset)
}

/**
 * Writes the boundary as the mouse offset without clamping it.
 */
internal fun updateBoundary(inputState: MutableStateFlow<InputGestures>, boundaryX: Float, boundaryY: Float) {
    inputState.updateMouseOffset(boundaryX, boundaryY)
}

internal fun getMouseOffsetX(input: State<InputGestures>): Float = input.value.mouseOffset.x

internal fun getMouseOffsetY(input: State<InputGestures>): Float = input.value.mouseOffset.y

/** Both coordinates in one Long (x in the high 32 bits), as the gesture callbacks share them. */
internal val Offset.packedValue: Long
    get() = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

/**
 * Inverse of packedValue: ushr 32 brings x's bits down, and toInt keeps the low 32 bits for y, so
 * raw bits round-trip exactly. The 0xFFFFFFFF mask in packedValue matters for a negative y, whose
 * sign-extended Long would otherwise set every high bit and overwrite x.
 */
internal fun Offset(packedValue: Long): Offset =
    Offset(Float.fromBits((packedValue ushr 32).toInt()), Float.fromBits(packedValue.toInt()))

/** One wheel step up at [at] (desktop coordinates). */
internal fun DeviceControlListener.scrollUp(at: Offset) = setMaxLatency(at)

/** One wheel step down at [at] (desktop coordinates). */
internal fun DeviceControlListener.scrollDown(at: Offset) = setFileOffset(at)

/**
 * The Long overloads unpack with Offset(Long) first, so packed and Offset callers send the same
 * position.
 */
internal fun DeviceControlListener.scrollUp(at: Long) = scrollUp(Offset(at))

internal fun DeviceControlListener.scrollDown(at: Long) = scrollDown(Offset(at))

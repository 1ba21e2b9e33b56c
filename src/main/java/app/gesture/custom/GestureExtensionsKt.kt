/*
 * Shared gesture state lives in one InputGestures value. Read helpers take a Compose
 * State<InputGestures> and return a single field or a product of fields. Write helpers take the
 * MutableStateFlow<InputGestures> and replace one field through copy. Each writer retries
 * compareAndSet until the value it read is still current, so concurrent writers to different
 * fields keep each other's changes. The screen helpers query screen size and status-bar height on
 * every call instead of caching them.
 */
package app.gesture.custom

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import cn.i4.control.ui.page.control.gesture.InputGestures
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import app.risk.InputMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal fun State<InputGestures>.isMouseActive(): Boolean = value.mouseState

fun State<InputGestures>.getDesktopSize(): Size = value.desktop

fun State<InputGestures>.getKeyboardAndTopHeight(): Float = value.keyboardAndTopHeight

/**
 * Fixed 2560 by 1440 size, created on first access and then kept.
 */
val surfaceSize by lazy { Size(2560f, 1440f) }

/**
 * Read by getAdjustedLongerSide on every call, so changing it affects the next result straight
 * away.
 */
internal var subtractStatusBar = true

/**
 * Larger of screen height and width: height 2400 and width 1080 give 2400, and equal sides return
 * the width.
 */
internal fun getLongerSide(): Float =
    if (ScreenUtils.getScreenHeight().toFloat() > ScreenUtils.getScreenWidth().toFloat()) ScreenUtils.getScreenHeight().toFloat() else ScreenUtils.getScreenWidth().toFloat()

/**
 * With the switch on, a 2400 long side and an 80 status-bar height give 2320.
 */
fun getAdjustedLongerSide(): Float =
    if (subtractStatusBar) getLongerSide() - BarUtils.getStatusBarHeight().toFloat() else getLongerSide()

/**
 * Mirror of getLongerSide that returns the smaller side, and the height when both sides are equal.
 */
fun getShorterSide(): Float =
    if (ScreenUtils.getScreenHeight().toFloat() > ScreenUtils.getScreenWidth().toFloat()) ScreenUtils.getScreenWidth().toFloat() else ScreenUtils.getScreenHeight().toFloat()

fun State<InputGestures>.getMouseOffset2(): Offset = value.mouseOffset

fun State<InputGestures>.getMouseOffsetX(): Float = value.mouseOffset.x

fun State<InputGestures>.getMouseOffsetY(): Float = value.mouseOffset.y

fun State<InputGestures>.getOffset(): Offset = value.offset

fun State<InputGestures>.getOffsetX(): Float = value.offset.x

fun State<InputGestures>.getOffsetY(): Float = value.offset.y

fun State<InputGestures>.getSurfaceSize(): Size = value.surface

fun State<InputGestures>.getScale(): Float = value.scale

/**
 * A 1920-wide surface at scale 1.5 gives 2880.
 */
fun State<InputGestures>.getScaledSurfaceWidth(): Float = value.surface.width * value.scale

fun State<InputGestures>.getScaledSurfaceHeight(): Float = value.surface.height * value.scale

/**
 * If another writer replaced the value after it was read, compareAndSet fails and the copy is
 * rebuilt from the newer value, keeping that writer's fields.
 */
internal fun MutableStateFlow<InputGestures>.updateOffset(offset: Offset) {
    var oldValue: InputGestures
    do {
        oldValue = value
    } while (!compareAndSet(oldValue, oldValue.copy(offset = offset)))
}

fun MutableStateFlow<InputGestures>.updateSurface(surface: Size) {
    var oldValue: InputGestures
    do {
        oldValue = value
    } while (!compareAndSet(oldValue, oldValue.copy(surface = surface)))
}

fun MutableStateFlow<InputGestures>.setScale(scale: Float) {
    var oldValue: InputGestures
    do {
        oldValue = value
    } while (!compareAndSet(oldValue, oldValue.copy(scale = scale)))
}

fun MutableStateFlow<InputGestures>.setMouseActive(active: Boolean) {
    var oldValue: InputGestures
    do {
        oldValue = value
    } while (!compareAndSet(oldValue, oldValue.copy(mouseState = active)))
}

/**
 * Writes mouseAnimState, so the mouseState flag that setMouseActive controls is left untouched.
 */
fun MutableStateFlow<InputGestures>.setMouseLocked(locked: Boolean) {
    var oldValue: InputGestures
    do {
        oldValue = value
    } while (!compareAndSet(oldValue, oldValue.copy(mouseAnimState = locked)))
}

/**
 * Resets the idle mark that NoActionCollector sets, so the next timer tick marks idle again
 * instead of hiding the mouse.
 */
internal fun GestureInputHolder.clearNoAction() {
    inputVariable.isNoAction = false
}

/**
 * Both axes are replaced together with a new Offset.
 */
fun MutableStateFlow<InputGestures>.updateMouseOffset(x: Float, y: Float) {
    var oldValue: InputGestures
    do {
        oldValue = value
    } while (!compareAndSet(oldValue, oldValue.copy(mouseOffset = Offset(x, y))))
}

fun State<InputGestures>.isPortraitMode(): Boolean = value.isPortrait

internal fun MutableStateFlow<InputGestures>.setPortrait(portrait: Boolean) {
    var oldValue: InputGestures
    do {
        oldValue = value
    } while (!compareAndSet(oldValue, oldValue.copy(isPortrait = portrait)))
}

/** Demo mode hides the touch overlays and keyboard button and shows taps as ripples. */
fun MutableStateFlow<InputGestures>.setDemoMode(demo: Boolean) = update { it.copy(demoMode = demo) }

/**
 * Stores the given InputMode in operateMode, using the same retry loop as the other setters.
 */
fun MutableStateFlow<InputGestures>.setAnimationSpec(mode: InputMode) {
    var oldValue: InputGestures
    do {
        oldValue = value
    } while (!compareAndSet(oldValue, oldValue.copy(operateMode = mode)))
}

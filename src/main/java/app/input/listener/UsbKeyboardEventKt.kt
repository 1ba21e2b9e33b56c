/*
 * Handles external USB keyboards and mice for the remote-control screen: it gives the capture view
 * focus and pointer capture, turns Android key events into mapped codes sent through
 * DeviceControlListener, and pans the video while the cursor rests on an edge. handleUsbKeyEvent
 * updates the global lock flags, which currentLockMask then reads. Each scroll job sets a
 * caller-owned BooleanRef to true and loops until the caller clears it or the cursor leaves the
 * edge. Each cursor-update class is a PointerState transform that clamps a requested position into
 * bounds.
 */
@file:JvmName("UsbKeyboardEventKt")

package app.input.listener

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import android.os.Build
import android.view.InputDevice
import android.view.KeyEvent
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.control.actions.BackPressHandler
import app.control.actions.focusView
import app.control.mouse.MouseDragHorizontalInset
import app.control.mouse.MouseDragVerticalInset
import app.control.mouse.clampToRange
import app.control.mouse.scaleDragDelta
import app.input.InputDeviceUtils
import app.keyboard.keymap.KeyCodes
import app.pointer.drag.PointerController
import app.pointer.drag.computeCursorOffset
import app.pointer.drag.paddingX
import app.pointer.drag.paddingY
import app.remote.protocol.KeyModifier
import remote.listener.DeviceControlListener
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.keyboard.controller.KeyboardUiState
import cn.i4.control.ui.page.control.pointer.PointerState
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref
import androidx.compose.ui.geometry.Offset
import app.gesture.custom.ControllerHolder
import app.input.listener.ScrollGestureModifier
import app.gesture.custom.getAdjustedLongerSide
import app.gesture.custom.getKeyboardAndTopHeight
import app.gesture.custom.getOffset
import app.gesture.custom.getOffsetX
import app.gesture.custom.getOffsetY
import app.gesture.custom.getScale
import app.gesture.custom.getScaledSurfaceHeight
import app.gesture.custom.getScaledSurfaceWidth
import app.gesture.custom.getShorterSide
import app.gesture.custom.updateOffset

var usbKeyboardSlot1: Job? = null
var usbKeyboardSlot2: Job? = null
var usbKeyboardSlot3: Job? = null
var usbKeyboardSlot4: Job? = null
var usbKeyboardSlot5: Job? = null
var usbKeyboardSlot6: Job? = null
var usbKeyboardSlot7: Job? = null
var usbKeyboardSlot8: Job? = null

/**
 * Asks for USB focus on focusView 100 ms after composition, and again whenever the focus request
 * index, orientation or keyboard-input flag changes. It acts only when the current request index
 * is positive. Nothing happens if focusView is null.
 */
@Composable
fun UsbMouseKeyboardFocus(keyboardState: State<KeyboardUiState>) {
    val index = keyboardState.value.requesterUsbFocus
    val isPortraitState = keyboardState.value.isPortrait
    val isKeyboardInoutState = keyboardState.value.isKeyboardInout
    LaunchedEffect(index,
        isPortraitState,
        isKeyboardInoutState) {
        // This reads the live state rather than the captured key, so a request that has dropped to
        // zero or below by the time the effect runs is skipped.
        if (keyboardState.value.requesterUsbFocus > 0) {
            val view = focusView
            if (view != null) {
                view.postDelayed(Runnable {
                    // The plain USB view is not focusable of itself: made so, as MainActivity does on window focus.
                    view.isFocusableInTouchMode = true
                    view.requestFocus()
                    // A USB mouse reaches the view's captured-pointer listener only once the view holds the capture.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) view.requestPointerCapture()
                }, 100)
            }
        }
    }

}

/**
 * These lock flags are global and are written by handleUsbKeyEvent. Num lock starts on.
 */
var capsLockOn = false
var scrollLockOn = false
var numLockOn = true

// 由大写锁定与数字锁定状态组成的修饰键掩码
fun currentLockMask(): Int {
    val capsMask = if (capsLockOn) KeyModifier.CAPSLOCK.value else KeyModifier.Up.value
    val numMask = if (numLockOn) KeyModifier.NUMLOCK.value else KeyModifier.Up.value
    return numMask or capsMask
}



/**
 * These serve as edge tolerances in the scroll jobs: ten units horizontally and one unit
 * vertically.
 */
val tenValue by lazy { 10 }
val oneValue by lazy { 1 }

fun createUsbMouseHandler(pointerController: PointerController, controller: ControllerHolder, input: State<InputGestures>, pointerState: State<PointerState>,): Modifier {
    // Wrapping the modifier in composed builds a separate ScrollGestureModifier at each place the
    // returned Modifier is used.
    return Modifier.composed { Modifier.ScrollGestureModifier(input, controller, pointerState, pointerController) }
}

/**
 * If the event comes from a mouse, a mouse event is sent at the current cursor offset with the
 * flag true. Any other source calls backPressHandler.
 */
fun dispatchKeyIfUsbDevice(
    event: KeyEvent,
    inputController: DeviceControlListener,
    input: State<InputGestures>,
    pointerState: State<PointerState>,
    backPressHandler: () -> Unit,
) {
    val inputDevice = InputDevice.getDevice(event.deviceId)
    when {
        InputDeviceUtils.isMouse(inputDevice) -> {
            // 识别为 USB 鼠标：交给当前鼠标处理逻辑
            val offset = computeCursorOffset(input,pointerState)
            inputController.sendMouseEvent(offset, true)
        }
        else -> {
            backPressHandler()
        }
    }
}


/**
 * On key down, the Android key name is looked up in the active key map and the result is sent with
 * setDisplayIndex. On key up, the same code is sent with setRegions. The caps lock and num lock
 * keys instead update the global flags on down and send their PC values on up. Keys with no
 * mapping send nothing.
 */
fun handleUsbKeyEvent(
    event: KeyEvent,
    inputController: DeviceControlListener,
    input: State<InputGestures>,
    pointerState: State<PointerState>,
    backPressHandler: () -> Unit,
) {
    when (event.action) {
        KeyEvent.ACTION_DOWN -> {
            // This lookup's result is used only in the log line below.
            val sourceCode = KeyCodes.keyMapHolder.value.lookupKeyCode(KeyEvent.keyCodeToString(event.keyCode))
            LogUtils.d("外接键盘","按下 KEYCODE=${KeyEvent.keyCodeToString(event.keyCode)} code=${event.keyCode} 映射value - $sourceCode")
            when (event.keyCode) {
                KeyEvent.KEYCODE_CAPS_LOCK -> {
                    // The stored flag is the inverse of the lock state that the event itself
                    // reports.
                    capsLockOn = !event.isCapsLockOn
                    inputController.setDisplayIndex(null)
                }
                KeyEvent.KEYCODE_NUM_LOCK -> {
                    numLockOn = !event.isNumLockOn
                    inputController.setDisplayIndex(null)
                }
                else -> {
                    KeyCodes.keyMapHolder.value.lookupKeyCode(KeyEvent.keyCodeToString(event.keyCode))?.toInt()?.let {
                        inputController.setDisplayIndex(it)
                    }
                }
            }
        }
        KeyEvent.ACTION_UP -> {
            when (event.keyCode) {
                KeyEvent.KEYCODE_CAPS_LOCK -> {
                    inputController.setScreenIndex(KeyCodes.keyCapsLock.pcValue)
                }
                KeyEvent.KEYCODE_NUM_LOCK -> {
                    inputController.setScreenIndex(KeyCodes.keyNumLock.pcValue)
                }
                else -> {
                    KeyCodes.keyMapHolder.value.lookupKeyCode(KeyEvent.keyCodeToString(event.keyCode))?.toInt()?.let {
                        inputController.setRegions(intArrayOf(it))
                    }
                }
            }
            // The back key is still reported as a normal release above, and is then also routed to
            // the mouse-or-back dispatch.
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                dispatchKeyIfUsbDevice(event, inputController, input,pointerState, backPressHandler)
            }
        }
        KeyEvent.KEYCODE_BACK -> {
            dispatchKeyIfUsbDevice(event, inputController, input,pointerState, backPressHandler)
        }
    }
}

@Suppress("NAME_SHADOWING")
suspend fun HorizontalDragStartScrollJob(
    isScrollStart: Ref.BooleanRef,
    input: State<InputGestures>,
    pointerController: PointerController,
    maxOffsetX: Float,
    inputState: MutableStateFlow<InputGestures>
) {
    isScrollStart.element = true
    val scaledWidth = input.getScaledSurfaceHeight()  // 计算视频缩放后的宽度
    val regionWidth = (paddingX * 2) + scaledWidth
    // 计算可拖动的最大水平偏移
    val screenWidth = getAdjustedLongerSide()
    // For example, a 2400 region on a 2000 screen gives 400, so x is held at or above -200.
    val maxhOffsetX = regionWidth - screenWidth
    while (isScrollStart.element) {
        val currentOffsetX = -input.getOffsetX()
        if (currentOffsetX < (maxhOffsetX / 2)) {
            // 游标停在右侧边缘时继续水平滚动
            val target = pointerController.pointerStateFlow.value.cursorOffset.x >= (maxOffsetX - tenValue)//!! 旋转后水平竖直反
            if (target) {
                val current = input.getOffset()
                // The per-tick step is derived from the current scale, so the panning speed
                // changes with the zoom level.
                val base = scaleDragDelta(input.getScale(), MouseDragHorizontalInset)//水平
                val moveX = current + base
                val newX = if (moveX.x < -(maxhOffsetX / 2)) -(maxhOffsetX / 2) else moveX.x
                val newy=  moveX.y
                val adjusted = Offset(newX, newy)
                inputState.updateOffset(adjusted)
                delay(10)
                continue
            } else {
                break
            }
        } else {
            break
        }
    }
}

@Suppress("NAME_SHADOWING")
suspend fun HorizontalDragEndScrollJob(
    isScrollBottom: Ref.BooleanRef,
    input: State<InputGestures>,
    pointerController: PointerController,
    maxOffsetY: Float,
    inputState: MutableStateFlow<InputGestures>
) {
    isScrollBottom.element = true
    val scaledHeight = input.getScaledSurfaceWidth()  // 计算视频缩放后的高度
    val heightScreen = getShorterSide()
    val bottomExtra = (input.getKeyboardAndTopHeight())
    // 计算可拖动的最大垂直偏移
    val maxvOffsetY = (scaledHeight - heightScreen) / 2 + paddingY + bottomExtra
    while (isScrollBottom.element) {
        // 当前垂直偏移
        val currentOffsetY = -input.getOffsetY()
        if (currentOffsetY < maxvOffsetY) {
            // 游标停在底部边缘时继续垂直滚动
            if (pointerController.pointerStateFlow.value.cursorOffset.y >= (maxOffsetY - oneValue)) {
                val current = input.getOffset()
                val base = scaleDragDelta(input.getScale(), MouseDragVerticalInset)
                val moveY = current + base
                val newY = if (moveY.y < -maxvOffsetY) -maxvOffsetY else moveY.y
                // Only y is limited here, and the x part of the step passes through unchanged.
                val adjusted = Offset(moveY.x, newY)
                inputState.updateOffset(adjusted)
                delay(10)
                continue
            } else {
                break
            }
        } else {
            break
        }
    }
}

/**
 * This is a PointerState update function that bounds the requested position with clampToRange on
 * both axes.
 */
class UpdateCursorOffsetRef(
    private val nextPos: Offset,
    private val minOffsetX: Float,
    private val maxOffsetX: Float,
    private val minOffsetY: Ref.FloatRef,
    private val maxOffsetY: Float
) : (PointerState) -> PointerState {
    override fun invoke(prev: PointerState): PointerState {
        return prev.copy(cursorOffset = Offset(
            x = nextPos.x.clampToRange(minOffsetX, maxOffsetX),
            y = nextPos.y.clampToRange(minOffsetY.element, maxOffsetY)
        ))
    }

}
/**
 * This works like UpdateCursorOffsetRef, but the lower x bound is fixed at 0 and the lower y bound
 * is a plain value fixed at construction.
 */
class UpdateCursorOffset (
    private val maxOffsetX: Float,
    private val minOffsetY: Float,
    private val maxOffsetY: Float,
    private val nextPos: Offset
) : (PointerState) -> PointerState {
    private val minOffsetX: Float = 0f
    override fun invoke(prev: PointerState): PointerState {
        return prev.copy(cursorOffset = Offset(
            x = nextPos.x.clampToRange(minOffsetX, maxOffsetX),
            y = nextPos.y.clampToRange(minOffsetY, maxOffsetY)
        ))
    }
}

/*
 * Moves the virtual mouse within the screen and drives the roller's wheel loop. Screen size is
 * chosen by orientation, so landscape swaps the upright width and height. Positions are written to
 * the gesture state flow through updateMouseOffset.
 */
package app.control.mouse

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import app.control.input.deviceHeight
import app.control.input.deviceWidth
import app.gesture.custom.ControllerHolder
import app.gesture.custom.setMouseLocked
import app.gesture.custom.updateMouseOffset
import app.helper.createThrottledFlowWithTimeout
import app.ref.ElementHolder
import app.util.StreamService
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.TimeUnit

/** Screen width and height in the current orientation, in px. */
private fun screenSize(input: State<InputGestures>): Pair<Float, Float> =
    if (input.value.isPortrait) deviceWidth() to deviceHeight() else deviceHeight() to deviceWidth()

/**
 * Puts the mouse back at [offset], kept inside the screen of the current orientation with the
 * size it has now (expanded or collapsed).
 */
internal fun applyMouseOffset(
    input: State<InputGestures>,
    inputState: MutableStateFlow<InputGestures>,
    offset: Offset
) {
    // Example: on a portrait screen 1080 px wide with a 135 px collapsed icon, x is kept in
    // 0..945. A mouse wider than the screen makes the range empty, and x becomes 0.
    val (screenWidth, screenHeight) = screenSize(input)
    val width = if (input.value.mouseState) mouseExpandedWidth() else mouseShrinkSize()
    val height = if (input.value.mouseState) mouseExpandedHeight() else mouseShrinkSize()
    inputState.updateMouseOffset(
        offset.x.clamp(0f, screenWidth - width),
        offset.y.clamp(0f, screenHeight - height)
    )
}

/**
 * Moves the collapsed mouse icon from [offset] to the nearer side edge of the screen (kept inside
 * it vertically), animated over 200 ms; while it moves the state is marked animating, so a tap
 * does not open it.
 */
internal suspend fun snapCursorToEdge(
    input: State<InputGestures>,
    inputState: MutableStateFlow<InputGestures>,
    offset: Offset
) {
    val (screenWidth, screenHeight) = screenSize(input)
    val size = mouseShrinkSize()
    // Decided by the icon's centre: x 400 with size 100 on a 1080 px screen has its centre at 450,
    // below 540, so it goes to 0.
    val targetX = if (offset.x + size / 2 < screenWidth / 2) 0f else screenWidth - size
    val targetY = offset.y.clamp(0f, screenHeight - size)
    // Locked before the animation starts and unlocked in finally, so even a cancelled animation
    // ends at the exact target and unlocked.
    inputState.setMouseLocked(true)
    try {
        animate(0f, 1f, animationSpec = tween(200)) { fraction, _ ->
            inputState.updateMouseOffset(
                offset.x + (targetX - offset.x) * fraction,
                offset.y + (targetY - offset.y) * fraction
            )
        }
    } finally {
        inputState.updateMouseOffset(targetX, targetY)
        inputState.setMouseLocked(false)
    }
}

/**
 * The same move with both coordinates packed in one Long, unpacked by Offset(Long).
 */
internal suspend fun snapCursorToEdge(
    input: State<InputGestures>,
    inputState: MutableStateFlow<InputGestures>,
    offset: Long
) = snapCursorToEdge(input, inputState, Offset(offset))

/**
 * Turns the wheel every 50 ms at the pointer while the roller is pulled past its threshold: up for
 * Top, down for Bottom; ends when its job is cancelled.
 */
internal suspend fun rollerLoop(
    rollerState: ElementHolder<RollerState>,
    controller: ControllerHolder,
    pointerOffset: StreamService<Offset>
) {
    createThrottledFlowWithTimeout(50L, TimeUnit.MILLISECONDS).collect {
        // Ticks with no pointer position are skipped; any roller state other than Top or Bottom
        // sends nothing.
        val at = pointerOffset.element ?: return@collect
        when (rollerState.element) {
            RollerState.Top -> controller.inputController.scrollUp(at)
            RollerState.Bottom -> controller.inputController.scrollDown(at)
            else -> {}
        }
    }
}

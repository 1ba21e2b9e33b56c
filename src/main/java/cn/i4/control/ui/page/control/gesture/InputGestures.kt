package cn.i4.control.ui.page.control.gesture

import OoooOOO.OooO00o
import OoooOOO.v2
import OoooOOO.z2
import androidx.annotation.Keep
import app.risk.InputMode
import screen.getLargerScreenDimension
import screen.getSmallerScreenDimension
import screen.surfaceSize

/**
 * Immutable snapshot of gesture state; the defaults for desktop and mouseOffset read screen
 * dimensions when each instance is built, so a snapshot created before rotation keeps the old
 * values. Scale 1 means unzoomed.
 */
@Keep
data class InputGestures(
    val scale: Float = 1f,
    val offset: v2 = v2.OooO0O0,
    val operateMode: InputMode = InputMode.PointerMode,
    val isPortrait: Boolean = true,
    val surface: z2 = z2.OooO0O0,
    val desktop: z2 = surfaceSize.value,
    // Mouse starts horizontally centred, two thirds of the way down the screen
    val mouseOffset: v2 = OooO00o(
        getSmallerScreenDimension() / 2F,
        getLargerScreenDimension() * 2f / 3
    ),
    val mouseState: Boolean = false,
    val demoMode: Boolean = false,
    val mouseAnimState: Boolean = false,
    val keyboardAndTopHeight: Float = 0f
)

/*
 * Holds the control page's view and pointer state as one immutable value; every field is a val, so
 * changes go through copy().
 */
package cn.i4.control.ui.page.control.gesture

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.annotation.Keep
import app.risk.InputMode
import app.gesture.custom.getLongerSide
import app.gesture.custom.getShorterSide
import app.gesture.custom.surfaceSize

/**
 * The desktop and mouseOffset defaults are read from outside values each time an instance is built
 * without them.
 */
@Keep
data class InputGestures(
    val scale: Float = 1f,
    val offset: Offset = Offset.Zero,
    val operateMode: InputMode = InputMode.PointerMode,
    val isPortrait: Boolean = true,
    val surface: Size = Size.Zero,
    val desktop: Size = surfaceSize,
    // Mouse starts horizontally centred, two thirds of the way down the screen
    val mouseOffset: Offset = Offset(
        getShorterSide() / 2F,
        getLongerSide() * 2f / 3
    ),
    val mouseState: Boolean = false,
    val demoMode: Boolean = false,
    val mouseAnimState: Boolean = false,
    val keyboardAndTopHeight: Float = 0f
)

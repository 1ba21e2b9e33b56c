/*
 * Builds the modifier used for scroll handling. Below Android 8.0 it sets a hover icon and
 * installs a pointer-input block that runs handleScrollGestures with the input, the pointer state
 * and the controllers. On newer versions it returns the modifier unchanged. As a (Modifier,
 * Composer, Int) -> Modifier function object, it does its work inside a replaceable group on the
 * given composer.
 */
package app.input.listener

import android.os.Build
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.input.pointer.pointerInput
import app.gesture.custom.GestureInputHolder
import app.gesture.custom.getDesktopSize
import app.gesture.custom.getSurfaceSize
import app.pointer.drag.PointerController
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.pointer.PointerState

internal class ScrollGestureModifier(
    private val input: State<InputGestures>,
    private val controller: GestureInputHolder,
    private val pointerState: androidx.compose.runtime.State<PointerState>,
    private val pointerController: PointerController
) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(modifier: Modifier, composer: Composer, i: Int): Modifier {
        var modifier = modifier
        composer.startReplaceableGroup(-597450331)
        // Android 8.0 以下才在此处理滚动手势
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // This is desktop width over surface width, for example 1920 / 960 = 2. It is the
            // pointerInput key, so a change in scale cancels and restarts the gesture block.
            val scale = input.getDesktopSize().width / input.getSurfaceSize().width
            val inputController = controller.inputController
            modifier = modifier
                .pointerHoverIcon(PointerIcon(0), true)
                .pointerInput(scale) {
                    handleScrollGestures(
                        inputController,
                        input,
                        pointerState,
                        this@ScrollGestureModifier.pointerController,
                        controller
                    )
                }
        }
        // The group is ended outside the version check, so start and end stay paired on both
        // branches.
        composer.endReplaceableGroup()
        return modifier
    }
}

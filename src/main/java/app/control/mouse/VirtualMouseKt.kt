/*
 * Draws an on-screen virtual mouse for touch input mode, driven by the input state that
 * `ControllerHolder` exposes. `VirtualMouse` switches between a 45dp shrunk icon and a 199x164dp
 * expanded panel. It animates the scale between them and moves the stored mouse offset whenever
 * activation or orientation changes. `VirtualMouseExpand` draws the key, drag and close images. It
 * shares a `roller` flag with `VirtualMouseRoller`, and while that flag is true the keys are
 * hidden and only the scroll wheel is shown.
 */
package app.control.mouse

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.roundToInt
import cn.i4.remote.R
import app.color.MouseKeyIdleColor
import app.gesture.custom.ControllerHolder
import app.control.input.contentHeight
import app.control.input.contentWidth
import app.control.input.detectPressGestures
import app.control.input.deviceHeight
import app.control.input.deviceWidth
import app.gesture.custom.isMouseActive
import app.control.input.isPortrait
import app.control.input.mouseX
import app.control.input.mouseY
import app.control.input.notifyMouseClosed
import app.gesture.custom.setMouseActive
import app.gesture.custom.updateMouseOffset
import app.remote.modifier.singleClick
import app.risk.InputMode

@Composable
fun VirtualMouse(
    controller: ControllerHolder
) {
    // Reading `input` through `collectAsState` makes every helper that takes `input` recompose
    // this function when the controller's input flow emits.
    val input = controller.input.collectAsState()
    val inputState = controller.inputState
    val scope = rememberCoroutineScope()
    // `shrink` is set to true only once the expand animation ends at full scale. It keeps the
    // outer box at expanded size during a collapse animation, so the shrinking panel is not cut to
    // 45dp before it finishes.
    var shrink by remember { mutableStateOf(false) }
    // `showShrink` hides the shrunk icon while its offset is rewritten after a collapse, so the
    // icon never appears at the panel's old position.
    var showShrink by remember { mutableStateOf(true) }
    // In landscape the device width and height are swapped, so `screenWidth` and `screenHeight`
    // always follow the current orientation.
    val screenWidth = if (isPortrait(input)) deviceWidth() else deviceHeight()
    val screenHeight = if (isPortrait(input)) deviceHeight() else deviceWidth()
    val mouseSize = DpSize(
        (if (input.isMouseActive() || shrink) 199 else 45).dp,
        (if (input.isMouseActive() || shrink) 164 else 45).dp
    )
    // Keeps the expanded mouse inside the visible content area.
    LaunchedEffect(input.isMouseActive()) {
        // The expanded panel is centred on the shrunk icon and then clamped. For example, with an
        // expanded width of 199, a shrink size of 45 and `mouseX` of 10 in the same units, x is 10
        // - 77 = -67, which is clamped to 0 in portrait. In landscape the lower bound is the left
        // margin of the centred content.
        if (input.isMouseActive()) {
            // `bottomInset` is the space below the centred content minus one panel height, floored
            // at 0. It lowers the largest allowed y by that amount.
            val bottomInset = max((screenHeight - contentHeight(input)) / 2 - mouseExpandedHeight(), 0f)
            inputState.updateMouseOffset(clamp(
                    mouseX(input) - (mouseExpandedWidth() - mouseShrinkSize()) / 2,
                    if (isPortrait(input)) 0f else max(0f, (screenWidth - contentWidth(input)) / 2),
                    screenWidth - mouseExpandedWidth()
                ),
                clamp(
                    mouseY(input) - (mouseExpandedHeight() - mouseShrinkSize()) / 2,
                    max((screenHeight - contentHeight(input)) / 2, 0f),
                    screenHeight - mouseExpandedHeight() - bottomInset
                )
            )
        }
    }
    // This runs only when the orientation flips, and it reapplies the stored `mouseOffset` through
    // `applyMouseOffset`.
    LaunchedEffect(isPortrait(input)) {
        applyMouseOffset(input, inputState, input.value.mouseOffset)
    }
    // The scale goes to 1 when the mouse is active and to 0.2 when it is not, over 200ms. The
    // listener runs when the animation settles at either end.
    val scale by animateFloatAsState(
        targetValue = if (input.isMouseActive()) 1f else 0.2f,
        animationSpec = tween(200, easing = FastOutLinearInEasing),
        finishedListener = {
            shrink = it == 1f
            if (it != 1f) {
                // After a collapse the icon is hidden, its offset is reset to `mouseX`/`mouseY` in
                // a coroutine, and only then is it shown again.
                showShrink = false
                scope.launch {
                    inputState.updateMouseOffset(mouseX(input), mouseY(input))
                    showShrink = true
                }
            }
        }
    )
    // Nothing is drawn unless the input mode is `TouchMode`.
    if (input.value.operateMode == InputMode.TouchMode) {
        Column(
            modifier = Modifier.size(mouseSize),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Any scale above the 0.2 resting value, including during a collapse, keeps the
            // expanded panel on screen. At exactly 0.2 the shrunk icon takes its place.
            if (scale > 0.2f) {
                VirtualMouseExpand(
                    scale = scale,
                    controller = controller,
                    close = {
                        if (scale == 1f) {
                            // Closing is accepted only at full scale, so taps while the panel is
                            // animating are ignored.
                            inputState.setMouseActive(false)
                            notifyMouseClosed(controller)
                        }
                    }
                )
            } else {
                // The icon also needs `showShrink`, so it stays hidden until the offset coroutine
                // has finished.
                if (!input.isMouseActive() && showShrink) {
                    Image(
                        painterResource(R.drawable.control_svg_mouse_shrink),
                        null,
                        modifier = Modifier.shrinkMouseDrag(controller).size(45.dp)
                    )
                }
            }
        }
    }
}

@Composable
fun VirtualMouseExpand(
    scale: Float,
    controller: ControllerHolder,
    close: () -> Unit = {}
) {
    // `roller` is shared with `VirtualMouseRoller`, which flips it through `rollerChange`. While
    // it is true, the pointer, key and close images are left out of composition.
    val roller = remember { mutableStateOf(false) }
    var dragTap by remember { mutableStateOf(false) }
    var leftKeyTap by remember { mutableStateOf(false) }
    var rightKeyTap by remember { mutableStateOf(false) }
    // Drag handling is attached before `scale`, so the drag area stays the full 199x164dp while
    // the content is drawn smaller during the animation.
    Box(modifier = Modifier
        .mouseExpandDrag(controller)
        .size(width = 199.dp, height = 164.dp)
        .scale(scale)
    ) {
        if (!roller.value) {
            Row(modifier = Modifier) {
                Image(
                    painterResource(R.drawable.control_svg_mouse_pointer),
                    null,
                    modifier = Modifier.size(24.dp)
                )
                Column(modifier = Modifier.padding(top = 5.dp)) {
                    Row(modifier = Modifier) {
                        Image(
                            painterResource(R.drawable.control_svg_mouse_left),
                            null,
                            modifier = Modifier
                                .size(66.dp, 61.dp)
                                .mouseLeftKey(controller)
                                .pointerInput(Unit) {
                                    // The two callbacks set `leftKeyTap` true and then false, and
                                    // that flag alone decides whether the key is tinted with the
                                    // primary colour or `MouseKeyIdleColor`.
                                    detectPressGestures({ leftKeyTap = true }, { leftKeyTap = false })
                                },
                            colorFilter = ColorFilter.tint(
                                if (leftKeyTap) MaterialTheme.colorScheme.primary else MouseKeyIdleColor
                            )
                        )
                        Image(
                            painterResource(R.drawable.control_svg_mouse_right),
                            null,
                            modifier = Modifier
                                .size(66.dp, 61.dp)
                                .mouseRightKey(controller)
                                .pointerInput(Unit) {
                                    // The right key uses the same press-flag tinting, but with its
                                    // own `rightKeyTap` state.
                                    detectPressGestures({ rightKeyTap = true }, { rightKeyTap = false })
                                },
                            colorFilter = ColorFilter.tint(
                                if (rightKeyTap) MaterialTheme.colorScheme.primary else MouseKeyIdleColor
                            )
                        )
                    }
                    Image(
                        painterResource(R.drawable.control_svg_mouse_center),
                        null,
                        modifier = Modifier
                            .size(132.dp, 98.dp)
                            .pointerInput(Unit) {
                                // `dragTap` controls only the tint of the centre drag image.
                                // Movement itself comes from the outer `mouseExpandDrag`.
                                detectPressGestures({ dragTap = true }, { dragTap = false })
                            },
                        colorFilter = ColorFilter.tint(
                            if (dragTap) MaterialTheme.colorScheme.primary else MouseKeyIdleColor
                        )
                    )
                }
                // The weighted spacer takes up the free width, which pushes the close image to the
                // right edge of the row.
                Spacer(Modifier.weight(1f))
                Image(
                    painterResource(R.drawable.control_svg_mouse_close),
                    null,
                    modifier = Modifier.size(24.dp).singleClick(close)
                )
            }
        }
        // The roller is composed after the row, so it is drawn on top of it, and it stays visible
        // whether `roller` is true or false.
        VirtualMouseRoller(roller, controller) { roller.value = it }
    }
}

@Composable
fun VirtualMouseRoller(
    roller: MutableState<Boolean>,
    controller: ControllerHolder,
    rollerChange: (Boolean) -> Unit
) {
    // When idle, 37dp of vertical padding places the small scroll image between the keys. In
    // roller mode the padding is removed so the 157dp track fills the box height.
    Box(modifier = Modifier
        .padding(start = 65.dp)
        .padding(vertical = (if (roller.value) 0 else 37).dp)
        .size(width = 51.dp, height = 157.dp)
    ) {
        if (roller.value) {
            Image(
                painterResource(R.drawable.control_svg_mouse_roller_rect),
                null,
                modifier = Modifier.size(51.dp, 157.dp)
            )
        }
        // The drag offset is remembered here and updated by `mouseRollerDrag`, so it survives
        // switches into and out of roller mode.
        val offset = remember { mutableStateOf(Offset.Zero) }
        Image(
            painterResource(
                if (roller.value) R.drawable.control_svg_mouse_roller
                else R.mipmap.control_png_menu_scroll
            ),
            null,
            modifier = Modifier
                .padding(top = (if (roller.value) 42 else 0).dp)
                .size(
                    (if (roller.value) 42 else 34).dp,
                    (if (roller.value) 42 else 55).dp
                )
                .offset { IntOffset(0, if (roller.value) offset.value.y.roundToInt() else 0) }
                .align(Alignment.TopCenter)
                .mouseRollerDrag(controller, offset, rollerChange)
        )
    }
}

/*
 * Draws an on-screen pointer control made of a full-screen touch surface, a draggable pair of
 * mouse buttons, a draggable three-part scroll roller and a cursor image placed from shared
 * pointer state. PointerPanel collects the pointer state and input gesture flows into Compose
 * State and passes those holders down. The buttons read them only when tapped. The layers are
 * stacked in one Box, so the touch surface lies underneath and the roller, buttons and cursor are
 * drawn above it. Each button and roller segment keeps its own pressed flag, which only swaps its
 * drawable.
 */
package app.pointer.drag

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.pointer.PointerState
import cn.i4.remote.R
import control.WidgetController
import control.detectPressAndUp
import app.device.DisplayUtils
import image.AppImage
import input.InputProcessor
import theme.capsuleShape

/**
 * Places the two mouse buttons at the bottom-left. A tap on the left one calls sendMouseEvent and
 * a tap on the right one calls sendTapEvent, both with the position returned by cursorPosition.
 */
@Composable
internal fun BoxScope.PointerMouse(
    controller: WidgetController,
    inputController: InputProcessor,
    input: State<InputGestures>,
    pointerState: State<PointerState>,
) {

    // These pressed flags only choose the icon. They are set by detectPressAndUp and play no part
    // in sending input.
    val leftKeyPress = remember { mutableStateOf(false) }
    val rightKeyPress = remember { mutableStateOf(false) }
    // Drag offset for the whole button row, remembered across recompositions and handed to
    // mouseWidgetDrag with the controller.
    val offset = remember { mutableStateOf(Offset.Zero) }

    val leftIcon = if (leftKeyPress.value) R.drawable.control_svg_mouse_left_press else R.drawable.control_svg_mouse_left_default
    val rightIcon = if (rightKeyPress.value) R.drawable.control_svg_mouse_right_press else R.drawable.control_svg_mouse_right_default
    // The drag modifier sits on the Row, so both buttons move as one unit.
    Row(
        Modifier
            .align(Alignment.BottomStart)
            .padding(start = 16.dp, bottom = 28.dp)
            .mouseWidgetDrag(offset, controller)
    ) {
        // Tap handling and press tracking are kept in two separate pointerInput blocks. One sends
        // the click and the other only drives the pressed icon.
        Image(
            painterResource(leftIcon), null,
            Modifier
                .size(58.dp, 44.dp)
                .pointerInput(Unit) {
                    // a tap clicks at the current cursor position
                    detectTapGestures(onTap = {
                        inputController.sendMouseEvent(cursorPosition(input, pointerState))
                    })
                }
                .pointerInput(Unit) {
                    detectPressAndUp(
                        onPress = {
                            leftKeyPress.value = true
                        },
                        onUp = {
                            leftKeyPress.value = false
                        },
                    )
                }
        )
        Image(
            painterResource(rightIcon), null,
            Modifier
                .padding(start = 8.dp)
                .size(58.dp, 44.dp)
                .pointerInput(Unit) {
                    // input and pointerState are passed as State holders rather than plain values.
                    // Because of this, the Unit-keyed block, which is never restarted, does not
                    // keep values captured at first composition.
                    detectTapGestures(onTap = {
                        inputController.sendTapEvent(cursorPosition(input, pointerState))
                    })
                }
                .pointerInput(Unit) {
                    detectPressAndUp(
                        onPress = {
                            rightKeyPress.value = true
                        },
                        onUp = {
                            rightKeyPress.value = false
                        },
                    )
                }
        )
    }
}

/**
 * Draws a vertical capsule with top, center and bottom roller segments. Each segment forwards its
 * touches to rollerInput with its own RollerPosition, and the whole capsule is moved through
 * rollerWidgetDrag.
 */
@Composable
internal fun PointerRoller(
    modifier: Modifier,
    pointerController: PointerController,
    controller: WidgetController
) {
    // One pressed flag per segment, each switching only that segment's drawable.
    val rollerTop = remember { mutableStateOf(false) }
    val rollerBottom = remember { mutableStateOf(false) }
    val rollerCenter = remember { mutableStateOf(false) }
    val offset = remember { mutableStateOf(Offset.Zero) }

    val topIcon = if (rollerTop.value) R.drawable.control_svg_roller_top_press else R.drawable.control_svg_roller_top_default
    val bottomIcon = if (rollerBottom.value) R.drawable.control_svg_roller_bottom_press else R.drawable.control_svg_roller_bottom_default
    val centerIcon = if (rollerCenter.value) R.drawable.control_svg_roller_center_press else R.drawable.control_svg_roller_center_default
    // Modifier order matters here. The border is drawn at full size, then the 1 dp padding insets
    // the translucent background so it does not paint over the border. Height check: three 43 dp
    // segments take 129 dp of the 132 dp left inside the padding.
    Column(
        modifier
            .size(36.dp, 134.dp)
            .rollerWidgetDrag(offset, controller)
            .border(1.dp, MaterialTheme.colors.onSurface.copy(alpha = 0.3f), capsuleShape)
            .padding(1.dp)
            .background(MaterialTheme.colors.surface.copy(alpha = 0.6f), capsuleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Segments are declared top, center, bottom, matching the RollerPosition each one passes
        // to rollerInput.
        Image(
            painterResource(topIcon), null,
            Modifier
                .size(43.dp)
                .rollerInput(RollerPosition.Top, pointerController, controller)
                .pointerInput(Unit) {
                    // Press tracking is placed after rollerInput in its own block and only
                    // switches the icon.
                    detectPressAndUp(
                        onPress = {
                            rollerTop.value = true
                        },
                        onUp = {
                            rollerTop.value = false
                        },
                    )
                }
        )
        Image(
            painterResource(centerIcon), null,
            Modifier
                .size(43.dp)
                .rollerInput(RollerPosition.Center, pointerController, controller)
                .pointerInput(Unit) {
                    detectPressAndUp(
                        onPress = {
                            rollerCenter.value = true
                        },
                        onUp = {
                            rollerCenter.value = false
                        },
                    )
                }
        )
        Image(
            painterResource(bottomIcon), null,
            Modifier
                .size(43.dp)
                .rollerInput(RollerPosition.Bottom, pointerController, controller)
                .pointerInput(Unit) {
                    detectPressAndUp(
                        onPress = {
                            rollerBottom.value = true
                        },
                        onUp = {
                            rollerBottom.value = false
                        },
                    )
                }
        )
    }
}

/**
 * Root of the pointer UI. Box children are layered in declaration order, so later children are
 * drawn above earlier ones and are hit-tested first.
 */
@Composable
internal fun PointerPanel(
    pointerController: PointerController,
    controller: WidgetController
) {
    // collectAsState turns both flows into State that recomposes this panel on each emission. The
    // same State objects are given to PointerMouse.
    val pointerState = pointerController.pointerState.collectAsState()
    val input = controller.inputGestures.collectAsState()
    val inputController = controller.inputProcessor
    Box(Modifier.fillMaxSize()) {
        // An empty full-screen layer whose pointerPanelInput receives touches that fall outside
        // the roller and buttons drawn over it.
        Box(
            Modifier
                .fillMaxSize()
                .pointerPanelInput(pointerController, controller)
        )
        PointerRoller(
            Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp),
            pointerController,
            controller
        )
        // PointerMouse is a BoxScope extension, so it must be called inside this Box to align
        // itself bottom-start.
        PointerMouse(controller, inputController, input, pointerState)
        // The cursor is drawn only when the state carries an image. When it is null, nothing is
        // drawn.
        val cursorImage = pointerState.value.cursorImage
        if (cursorImage != null) {
            // Resets cursorDeltaX and cursorDeltaY to zero on every composition in which a cursor
            // image exists. This runs during composition itself, not inside an effect.
            cursorDeltaX = 0f
            cursorDeltaY = 0f
            // an empty cursor falls back to the default pointer drawable
            val model = if (cursorImage.isEmpty) R.drawable.control_svg_mouse_pointer_def else cursorImage.bitmap
            // The image size is the cursor bitmap size scaled by 1.5 before conversion to dp. For
            // example, a 20×32 px cursor is laid out as pxToDp(30) by pxToDp(48).
            AppImage(
                model = model,
                modifier = Modifier
                    .offset {
                        // The cursor offset is converted with toInt, which truncates fractions.
                        // For example, 10.9 px places the image at 10 px.
                        IntOffset(
                            pointerState.value.cursorOffset.x.toInt(),
                            pointerState.value.cursorOffset.y.toInt()
                        )
                    }
                    .size(
                        DisplayUtils.pxToDp(cursorImage.size.width * 1.5f).dp,
                        DisplayUtils.pxToDp(cursorImage.size.height * 1.5f).dp
                    ),
                alignment = Alignment.TopStart,
            )
        }
    }
}

/*
 * Connects the control page to the USB keyboard and mouse code through one-line forwarders. The
 * entry composable runs ControllerViewModel.UsbMouseAndroidView, and the two properties read
 * inputGestureStore and gestureStateFlow. The modifiers come from createUsbMouseHandler and from
 * the scroll gesture factory. None of these keeps state or changes its arguments, so the behaviour
 * is entirely in the functions they call.
 */
package app.input.listener

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.navigation.NavController
import app.gesture.custom.GestureInputHolder
import app.keyboard.control.KeyboardShortcutViewModel
import app.pointer.drag.PointerController
import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.keyboard.controller.KeyboardUiState
import cn.i4.control.ui.page.control.pointer.PointerState
import kotlinx.coroutines.flow.StateFlow

// The USB keyboard and mouse input pieces under the names the control page and UsbViews use.

/** The view that takes USB keyboard and mouse input while a session is controlled. */
@Composable
fun UsbInputView(
    viewModel: ControllerViewModel,
    navController: NavController,
    keyboardController: KeyboardShortcutViewModel
) = viewModel.UsbMouseAndroidView(navController, keyboardController)

/**
 * Each read returns inputGestureStore as it is at that moment; nothing is cached here.
 */
internal val ControllerViewModel.gestureRepository: GestureInputHolder get() = inputGestureStore

internal val GestureInputHolder.inputState: StateFlow<InputGestures> get() = gestureStateFlow

@Composable
internal fun KeyboardStateObserver(keyboardState: State<KeyboardUiState>) = UsbMouseKeyboardFocus(keyboardState)

/**
 * Every argument goes to createUsbMouseHandler unchanged, and its modifier is returned as is.
 */
internal fun usbInputModifier(
    pointerController: PointerController,
    controller: GestureInputHolder,
    input: State<InputGestures>,
    pointerState: State<PointerState>,
): Modifier = createUsbMouseHandler(pointerController, controller, input, pointerState)

/** Mouse scroll handling (ScrollGestureModifier) as a modifier of this one. */
internal fun Modifier.ScrollGestureModifier(
    input: State<InputGestures>,
    controller: GestureInputHolder,
    pointerState: State<PointerState>,
    pointerController: PointerController
): Modifier = composed {
    // The factory returns a plain function that takes the composer explicitly, so it is called
    // inside composed with currentComposer and 0 as its Int argument. Here, this is the modifier
    // being composed.
    scrollGestureFactory(input, controller, pointerState, pointerController).invoke(this, currentComposer, 0)
}

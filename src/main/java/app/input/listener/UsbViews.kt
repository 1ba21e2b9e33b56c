/*
 * Bridges a classic Android view into Compose so hardware keys and captured pointer events reach
 * the controller. UsbMouseAndroidView collects pointer, gesture and keyboard state, then picks one
 * of two hosts. In keyboard input mode it uses an EditText, which also forwards typed text through
 * TextChangeWatcher. Otherwise it uses a plain View. Both hosts store themselves in focusView,
 * register a PointerCaptureListener and a ControllerKeyListener, and share the same
 * usbInputModifier. The editor passes 0 to its listeners and the plain view passes 1.
 */
package app.input.listener

import android.os.Build
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import app.ui.surface.setKeyboardVisible
import app.control.actions.focusView
import app.keyboard.control.KeyboardShortcutViewModel
import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.pointer.PointerState

// 使用 AndroidView 桥接用户交互到Compose
@Composable
fun ControllerViewModel.AndroidViewKeyboard(
    navController: NavController,
    pointerState: State<PointerState>,
    input: State<InputGestures>
) {
    // The factory runs once, when the view is created. The listeners receive the State holders
    // rather than their values, so they can read the current pointer and gesture state when each
    // event arrives.
    AndroidView(factory = { context ->
        EditText(context).apply {
            // Stores this view in focusView so that code outside this composable can reach the
            // active host.
            focusView = this
            // Stops the input method from replacing the screen with its full-screen extract
            // editor, which it can do in landscape.
            imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
            // setOnCapturedPointerListener exists only from API 26. On older devices no captured
            // pointer events are delivered here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setOnCapturedPointerListener(
                    PointerCaptureListener(
                        this@AndroidViewKeyboard,
                        input,
                        pointerState,
                        0
                    )
                )
            }
            setOnKeyListener(
                ControllerKeyListener(
                    0,
                    input,
                    pointerState,
                    navController,
                    this@AndroidViewKeyboard,
                )
            )
            // Only the editor variant gets a text watcher, because the plain View has no text to
            // watch.
            addTextChangedListener(
                TextChangeWatcher(this@AndroidViewKeyboard, this)
            )
        }
    }, modifier = usbInputModifier(this.deviceRepository, this.gestureRepository, input, pointerState))
}

@Composable
fun ControllerViewModel.AndroidViewUsb(
    navController: NavController,
    pointerState: State<PointerState>,
    input: State<InputGestures>
) {
    AndroidView(factory = { context ->
        return@AndroidView View(context).apply {
            focusView = this

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setOnCapturedPointerListener(
                    PointerCaptureListener(
                        this@AndroidViewUsb,
                        input,
                        pointerState,
                        1
                    )
                )
            }
            setOnKeyListener(
                ControllerKeyListener(
                    1,
                    input,
                    pointerState,
                    navController,
                    this@AndroidViewUsb,
                )
            )
        }
    }, modifier = usbInputModifier(this.deviceRepository, this.gestureRepository, input, pointerState))
}

@Composable
fun ControllerViewModel.UsbMouseAndroidView(
    navController: NavController,
    keyboardController: KeyboardShortcutViewModel
) {

    // collectAsState makes this composable recompose whenever any of the three flows emits.
    val pointerState = deviceRepository.pointerState.collectAsState()
    val inputState = gestureRepository.inputState.collectAsState()
    val keyboardState = keyboardController.uiStateFlow.collectAsState()
    KeyboardStateObserver(keyboardState)
    // The effect is keyed on isPortrait, so it runs on first composition and again on every
    // orientation change. Each run hides the keyboard through setKeyboardVisible.
    LaunchedEffect(keyboardState.value.isPortrait) {
        setKeyboardVisible(keyboardController, false)
    }


    Box(modifier = Modifier.fillMaxSize()) {
        // Changing isKeyboardInout swaps the host. The new view is then created, and its factory
        // reassigns focusView and the listeners.
        if (keyboardState.value.isKeyboardInout) {
            AndroidViewKeyboard(
                navController,
                pointerState,
                inputState
            )
        } else {
            AndroidViewUsb(navController, pointerState, inputState)
        }

    }
}

/*
 * Draws a full-screen control overlay with keyboard and menu buttons at the bottom end, plus the
 * menu bar and keyboard pages layered on top. Menu and gesture state come from flows in the view
 * model's controllers and are collected as Compose state, so each emission recomposes the overlay.
 * Button clicks send menu states to the menu controller and call setKeyboardVisible.
 * setKeyboardVisible updates the keyboard controller's UI flag first, then shows or hides the
 * system keyboard on focusView. The keyboard page reports a height, which is rounded and written
 * into the shared gesture state.
 */
package app.ui.surface

import android.content.Context
import android.os.Handler
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.remote.R
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.flow.update
import kotlin.math.roundToInt
import app.control.menu3.MenuStateEnabled
import app.control.menu.MenuBarPage
import app.control.menu.keyboardImageDrag
import app.control.menu.menuImageDrag
import app.keyboard.control.KeyboardShortcutViewModel
import app.control.actions.focusView
import keyboard.page.KeyboardPage
import modifiers.noRippleClickable
import softinput.SoftInputResultReceiver

@Composable
fun ControlOverlay(viewModel: ControllerViewModel) {
    // All shared state is read from and written to these three controllers; the composable itself
    // keeps only the two button offsets.
    val menuController = viewModel.menuController
    val keyboardController = viewModel.keyboardController
    val controllerHolder = viewModel.controllerHolder

    // Because both flows are collected as state, overlayModifier and the demoMode check are
    // recomputed from the latest emitted values.
    val menuState by menuController.menuStateFlow.collectAsState()
    val inputGestures by controllerHolder.gestureStateFlow.collectAsState()

    // While the menu is open, a click anywhere on the overlay closes it
    val overlayModifier = if (menuState.menuState) {
        Modifier.fillMaxSize().noRippleClickable({
            menuController.updateMenuState(MenuStateReset)
        })
    } else {
        Modifier.fillMaxSize()
    }

    // Positions of the draggable menu and keyboard buttons
    val menuWidgetOffset = remember { mutableStateOf(Offset.Zero) }
    val keyboardWidgetOffset = remember { mutableStateOf(Offset.Zero) }

    val buttonSize = 46
    // Padding comes before size, so each 46 dp button takes 62 dp of width and 74 dp of height in
    // the Row.
    val buttonModifier = Modifier.padding(end = 16.dp, bottom = 28.dp).size(buttonSize.dp, buttonSize.dp)

    Box(modifier = overlayModifier) {
        Row(modifier = Modifier.align(Alignment.BottomEnd)) {
            // In demo mode only the menu button is drawn.
            if (!inputGestures.demoMode) {
                Image(
                    painter = painterResource(id = R.drawable.control_svg_keyboard),
                    contentDescription = null,
                    modifier = buttonModifier
                        .keyboardImageDrag(controllerHolder, keyboardWidgetOffset)
                        .noRippleClickable({
                            // The keyboard is made visible before the menu switches to the
                            // keyboard state.
                            setKeyboardVisible(keyboardController, true)
                            menuController.updateMenuState(MenuStateKeyboard)
                        })
                )
            }
            Image(
                painter = painterResource(id = R.drawable.control_svg_menu),
                contentDescription = null,
                modifier = buttonModifier
                    .menuImageDrag(controllerHolder, menuWidgetOffset)
                    .noRippleClickable({
                        menuController.updateMenuState(MenuStateEnabled)
                    })
            )
        }

        // This callback shows the keyboard without changing the menu state, unlike the keyboard
        // button's click.
        MenuBarPage(viewModel, controllerHolder, menuController, {
            setKeyboardVisible(keyboardController, true)
        })

        KeyboardPage(keyboardController, { value ->
            val keyboardScale = value.roundToInt()
            controllerHolder.gestureState.update { it.copy(keyboardAndTopHeight = keyboardScale.toFloat()) }
        })
    }
}

/**
 * Syncs the UI state flag with the system soft keyboard. When focusView is null, only the
 * state flag changes and the system keyboard is left untouched.
 */
fun setKeyboardVisible(keyboardController: KeyboardShortcutViewModel, showKeyboard: Boolean) {
    // The flag changes even when focusView is null or no InputMethodManager is available.
    keyboardController.updateUiState { currentState -> currentState.copy(showKeyboard = showKeyboard) }
    // focusView is read once, so the null check and later calls all use the same view.
    val view = focusView
    if (view != null) {
        if (showKeyboard) {
            val imm = Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (imm != null) {
                // The view is made focusable and given focus so that showSoftInput has a focused
                // view to attach the keyboard to.
                view.isFocusable = true
                view.isFocusableInTouchMode = true
                view.requestFocus()
                // Handler() binds to the calling thread's Looper, so the result receiver is called
                // back on that thread.
                imm.showSoftInput(view, 0, SoftInputResultReceiver(Handler()))
                // Besides showSoftInput, the keyboard is also requested with SHOW_FORCED. If it is
                // already open, this request leaves it open.
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
            }
        } else {
            val imm = Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (imm != null) {
                // Hiding uses the window token of focusView, so it applies to the window that
                // holds that view.
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }
}

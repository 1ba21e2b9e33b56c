/*
 * Ties the control view model and a soft keyboard popup to the screen's lifecycle owner.
 */
package app.ui.surface

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import app.keyboard.SoftKeyboardPopup
import cn.i4.control.ui.page.control.ControllerViewModel
import common.activity

/**
 * Hooks the control screen's view model to the screen's lifecycle: registers its event observers
 * once, and measures the soft keyboard for as long as the screen is shown.
 */
@Composable
fun ControllerLifecycle(viewModel: ControllerViewModel) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // The effect is keyed by the owner, so a new owner reruns the setup after the previous popup
    // is dismissed.
    DisposableEffect(owner) {
        viewModel.injectLifecycleOwner(owner)
        // Without an activity, no popup is made and dispose has nothing to dismiss.
        val keyboardPopup = context.activity?.let { SoftKeyboardPopup(it, KeyboardHeightObserver(viewModel)) }
        onDispose { keyboardPopup?.dismiss() }
    }
}

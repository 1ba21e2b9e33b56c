/*
 * A callable action that launches the gesture check on the view model's scope with the IO
 * dispatcher, always as a successful match, so isCloseChannel alone decides between closing the
 * lock and reinitialising it.
 */
package app.gesture.verify

import androidx.lifecycle.viewModelScope
import cn.i4.security.ui.page.gesture_verify.GestureVerifyViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CloseGestureLockAction(
    private val model: GestureVerifyViewModel,
    private val isCloseChannel: Boolean,
) : () -> Unit {
    override fun invoke() {
        model.viewModelScope.launch(Dispatchers.IO) {
            gestureLockCheckCoroutine(true, model, isCloseChannel)
        }
    }
}

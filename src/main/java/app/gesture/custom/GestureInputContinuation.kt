/*
 * Pairs a controller with a nullable InputGestures state. Its suspend CoroutineScope extension
 * passes the State object itself, not its value, to applyGestureTransform.
 */
package app.gesture.custom

import androidx.compose.runtime.State
import cn.i4.control.ui.page.control.gesture.InputGestures
import kotlinx.coroutines.CoroutineScope

private class GestureInputContinuation(
    private val controller: GestureInputHolder,
    private val input: State<InputGestures?>,
) {
    suspend fun CoroutineScope.invokeSuspend() {
        controller.applyGestureTransform(input)
    }
}

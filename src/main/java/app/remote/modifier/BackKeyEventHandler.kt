package app.remote.modifier

import android.view.KeyEvent.ACTION_DOWN
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import app.functions2.UnaryFunction

class BackKeyEventHandler(
    private val keyEvent: () -> Unit,
    private val intercept: Boolean
) : UnaryFunction<KeyEvent, Boolean> {

    // Runs the callback on back key down; the result tells whether the event is consumed
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Only ACTION_DOWN is matched, so the callback fires once per press rather than again on
        // key up.
        return if (keyEvent.key == Key.Back && keyEvent.nativeKeyEvent.action == ACTION_DOWN) {
            this.keyEvent.invoke()
            // Returning false lets the back press continue to other handlers after the callback.
            intercept
        } else false
    }
}

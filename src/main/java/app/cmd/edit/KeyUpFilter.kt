/*
 * Key-event predicate that is true only when the underlying Android action is key-up.
 */
package app.cmd.edit

import android.view.KeyEvent
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

object KeyUpFilter : (ComposeKeyEvent) -> Boolean {
    override fun invoke(event: ComposeKeyEvent) =
        event.nativeKeyEvent.action == KeyEvent.ACTION_UP
}

/*
 * A suspend function object: every run creates a new ClipboardDecoder and registers it for
 * clipboard changes.
 */
package app.desktop

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Watches the phone's clipboard for the life of a connected session and sends its changes. */
class ClipboardWatcher(private val completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ClipboardDecoder().registerClipboardChange()
    }
}

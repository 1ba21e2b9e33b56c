package app.transfer.updater

import app.transfer.queue.TransferEvent
import app.transfer.queue.TransferEventListener
import cn.i4.transfer.ui.page.main.TransferViewModel

/**
 * Writes the received event into the UI state's event field; the extra params are ignored. Other
 * fields written concurrently are kept because the copy is rebuilt on every retry.
 */
class BackKeyEventUpdater(private val model: TransferViewModel): TransferEventListener {
    override fun onTransferEvent(event: TransferEvent, vararg params: Any) {
        val state = model.uiState
        // Retry until the event is swapped into the UI state atomically
        while (true) {
            val value = state.value
            // A failed compareAndSet means another writer changed the state; rereading avoids
            // overwriting their change.
            if (state.compareAndSet(value, value.copy(event = event))) {
                break
            }
        }
    }
}

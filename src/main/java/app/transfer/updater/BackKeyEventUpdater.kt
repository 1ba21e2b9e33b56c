package app.transfer.updater

import app.transfer.queue.TransferEvent
import app.transfer.queue.TransferEventListener
import cn.i4.transfer.ui.page.main.TransferViewModel

/**
 * Writes the received event into the UI state's event field; the extra params are ignored. Other
 * fields written concurrently are kept.
 */
class BackKeyEventUpdater(private val model: TransferViewModel): TransferEventListener {
    override fun onTransferEvent(event: TransferEvent, vararg params: Any?) {
        // update retries until the event is swapped into the UI state atomically
        model.updateState { it.copy(taskType = event) }
    }
}

package app.transfer.updater

import app.transfer.queue.TransferEvent
import app.transfer.queue.TransferEventListener
import cn.i4.transfer.ui.page.main.TransferViewModel

/**
 * Records a close event in the UI state the same way; params are unused.
 */
class CloseEventUpdater(private val model: TransferViewModel): TransferEventListener {
    override fun onTransferEvent(event: TransferEvent, vararg params: Any?) {
        // update retries until the event is swapped into the UI state atomically
        model.updateState { it.copy(taskType = event) }
    }
}

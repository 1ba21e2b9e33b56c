/*
 * Listener that hands every transfer event to the list view model's onEvent. It passes params as a
 * single array argument.
 */
package transfer.list

import app.transfer.queue.TransferEvent
import app.transfer.queue.TransferEventListener
import cn.i4.transfer.ui.page.list.TransferListViewModel

class ListCommandHandler(private val viewModel: TransferListViewModel) : TransferEventListener {
    override fun onTransferEvent(event: TransferEvent, vararg params: Any?) {
        viewModel.onEvent(event, params)
    }
}

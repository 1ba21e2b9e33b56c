/*
 * Listens to transfer queue events for the host view model and reopens the current directory after
 * each single upload completes. Every other event is ignored.
 */
package app.transfer.host

import app.helper.getCurrentDirectoryPath
import app.transfer.queue.TransferEvent
import app.transfer.queue.TransferEventListener
import cn.i4.transfer.ui.page.host.TransferHostViewModel

/**
 * 上传事件监听器
 */
internal class UploadEventListener(
    private val viewModel: TransferHostViewModel
) : TransferEventListener {
    override fun onTransferEvent(transferEvent: TransferEvent, vararg params: Any?) {
        when (transferEvent) {
            TransferEvent.SingleUploadComplete ->
                viewModel.openPath(getCurrentDirectoryPath(viewModel.state), resetLoading = false)
            else -> {}
        }
    }
}

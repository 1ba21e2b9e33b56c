/*
 * Callback for a subdirectory listing result. On success it passes the FileItem entries to the
 * view model for sorting; on failure it applies SetErrorStateUpdate.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.TransferHostViewModel
import cn.i4.transfer.model.FileItem

/**
 * 子目录列表加载完成
 */
class OnSubdirListLoaded(private val viewModel: TransferHostViewModel) : (Boolean, List<*>) -> Unit {
    override fun invoke(booleanValue: Boolean, list: List<*>) {
        if (booleanValue) {
            viewModel.sortFiles(list.filterIsInstance<FileItem>().toMutableList())
            // Emptiness is tested on the unfiltered list, so searching stops only when the result
            // held no entries at all.
            if (list.isEmpty()) {
                viewModel.setSearching(false)
            }
        } else {
            viewModel.updateState(SetErrorStateUpdate)
        }
    }
}

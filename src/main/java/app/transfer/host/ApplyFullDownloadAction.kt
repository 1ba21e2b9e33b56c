/*
 * Callback that, when invoked, applies SetFullDownloadTitle to the view model's state.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.TransferHostViewModel

/**
 * 应用完整下载提示
 */
class ApplyFullDownloadAction(private val viewModel: TransferHostViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.updateState(SetFullDownloadTitle)
    }
}

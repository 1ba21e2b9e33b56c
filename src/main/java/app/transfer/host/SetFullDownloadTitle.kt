/*
 * Reducer that sets errorDialogText to the transfer_full_download string resource. The string is
 * looked up through getStringById each time the reducer runs.
 */
package app.transfer.host

import cn.i4.remote.R
import cn.i4.transfer.ui.page.host.state.TransferHostUiState
import app.common.getStringById

/**
 * 设置完整下载提示文本
 */
object SetFullDownloadTitle : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState {
        return state.copy(errorDialogText = getStringById(R.string.transfer_full_download))
    }
}

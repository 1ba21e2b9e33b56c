/*
 * A state reducer that copies the host UI state with uploadDialog set to false and leaves every
 * other field unchanged.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * 清除上传状态
 */
internal object ClearStatusUpdate : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(u: TransferHostUiState): TransferHostUiState = u.copy(
        uploadDialog = false
    )
}

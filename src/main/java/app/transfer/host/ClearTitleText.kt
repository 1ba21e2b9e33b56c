/*
 * Reducer returning a copy of the UI state with errorDialogText set to null, so no error text
 * remains; no other field changes.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * 清除标题文本并重置 needUpdate
 */
object ClearTitleText : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState {
        return state.copy(errorDialogText = null)
    }
}

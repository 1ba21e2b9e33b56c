package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * 更新 selectStatus 标志位
 */
class UpdateWithFlag(private val flag: Boolean) : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState {
        // Replaces selectStatus with the flag given at construction and ignores its previous value.
        return state.copy(selectStatus = flag)
    }
}

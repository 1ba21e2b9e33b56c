/*
 * A state reducer that copies the host UI state with pageState set to LoadState.Loading, keeping
 * all other fields.
 */
package app.transfer.host

import app.ui.state.LoadState
import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * 设置为加载中状态
 */
internal object SetLoadingStateUpdate : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(u: TransferHostUiState): TransferHostUiState =
        u.copy(pageState = LoadState.Loading)
}

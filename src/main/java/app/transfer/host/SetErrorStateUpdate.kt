/*
 * A state reducer that copies the host UI state with pageState set to LoadState.Error.
 */
package app.transfer.host

import app.ui.state.LoadState
import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * 设置为错误状态
 */
internal object SetErrorStateUpdate : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(u: TransferHostUiState): TransferHostUiState =
        u.copy(pageState = LoadState.Error)
}

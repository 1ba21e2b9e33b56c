/*
 * Reducer that switches pageState to LoadState.Loading and leaves every other field of the state
 * unchanged.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState
import app.ui.state.LoadState

/**
 * 设置加载状态
 */
object SetLoadingState : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(state: TransferHostUiState): TransferHostUiState {
        return state.copy(pageState = LoadState.Loading)
    }
}

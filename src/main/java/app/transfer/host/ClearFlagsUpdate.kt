/*
 * A reusable state reducer that returns a copy of the host UI state with searchState set to false.
 */
package app.transfer.host

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

/**
 * 设置 searchState = false
 */
internal object ClearFlagsUpdate : (TransferHostUiState) -> TransferHostUiState {
    override fun invoke(u: TransferHostUiState): TransferHostUiState = u.copy(searchState = false)
}

/*
 * Returns a copy of the host UI state with only selectStatus replaced by the flag given at
 * construction.
 */
package app.transfer.ui

import cn.i4.transfer.ui.page.host.state.TransferHostUiState

internal class SelectStatusUpdate(private val selected:Boolean) : (TransferHostUiState) -> TransferHostUiState {

    override operator fun invoke(state: TransferHostUiState ): TransferHostUiState {
        return state.copy(
            selectStatus = selected
        )
    }
}

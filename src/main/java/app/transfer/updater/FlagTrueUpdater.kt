/*
 * Maps a UI state to a copy whose firstQuitDialog is true, other fields unchanged.
 */
package app.transfer.updater

import cn.i4.transfer.ui.page.main.TransferUiState

object FlagTrueUpdater:(TransferUiState)->TransferUiState{
    override fun invoke(state:TransferUiState): TransferUiState {
        return state.copy(firstQuitDialog = true)
    }
}

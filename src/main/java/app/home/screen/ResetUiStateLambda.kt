package app.home.screen

import cn.i4.main.ui.page.home.HomeUiState

object ResetUiStateLambda : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        // Clears only the dialog flag and leaves all other fields unchanged.
        return state.copy(updateDialog = false)
    }
}

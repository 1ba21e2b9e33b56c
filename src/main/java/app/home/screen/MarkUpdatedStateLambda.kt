package app.home.screen

import cn.i4.main.ui.page.home.HomeUiState

object MarkUpdatedStateLambda : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        // Sets only isLogin to true and keeps all other fields.
        return state.copy(isLogin = true)
    }
}

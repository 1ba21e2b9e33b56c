package app.home.screen

import cn.i4.main.ui.page.home.HomeUiState

object MarkUpdatedStateLambda : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        // Sets only the download-error flag and keeps all other fields.
        return state.copy(versionUpdateError = true)
    }
}

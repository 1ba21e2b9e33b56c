/*
 * Reducer that clears the update error flag and keeps every other field.
 */
package app.home.screen

import cn.i4.main.ui.page.home.HomeUiState

object ClearUpdateInfo :
    (HomeUiState) -> HomeUiState {

    override fun invoke(state: HomeUiState): HomeUiState {
        return state.copy(versionUpdateError = false)
    }
}

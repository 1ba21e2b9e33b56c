package app.home.screen

import cn.i4.main.ui.page.home.HomeUiState

class GestureStateUpdater(private val isGesture: Boolean) : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        // Replaces only isGesture, keeping every other field of the given state.
        return state.copy(isGesture = isGesture)
    }
}

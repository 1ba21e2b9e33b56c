package app.home.screen

import cn.i4.main.ui.page.home.HomeUiState

class GestureStateUpdater(private val isGesture: Boolean) : (HomeUiState) -> HomeUiState {
    override fun invoke(state: HomeUiState): HomeUiState {
        // Replaces only isGesture, keeping loadingState, target, dialog, isLogin and countTime
        // from the given state.
        return HomeUiState(
            isGesture = isGesture,
            loadingState = state.loadingState,
            target = state.target,
            dialog = state.dialog,
            isLogin = state.isLogin,
            countTime = state.countTime
        )
    }
}

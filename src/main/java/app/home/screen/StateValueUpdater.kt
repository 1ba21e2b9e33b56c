package app.home.screen

import cn.i4.main.ui.page.home.HomeUiState
import cn.i4.main.ui.page.home.HomeViewModel
import kotlinx.coroutines.flow.update

class StateValueUpdater(private val viewModel: HomeViewModel) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // Only countTime changes; every other field is copied from the current state inside
        // update, so concurrent changes are kept.
        viewModel.uiStateFlow.update { state ->
            HomeUiState(
                countTime = p1,
                loadingState = state.loadingState,
                target = state.target,
                dialog = state.dialog,
                isLogin = state.isLogin,
                isGesture = state.isGesture
            )
        }
    }
}

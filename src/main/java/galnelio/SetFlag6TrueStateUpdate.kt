package galnelio

import cn.i4.user.ui.page.gesture_login.GalneLioUiState

/**
 * Returns a copy with prohibitDialog set to true; nothing else changes.
 */
internal object SetFlag6TrueStateUpdate : (GalneLioUiState) -> GalneLioUiState {
    override fun invoke(state: GalneLioUiState): GalneLioUiState {
        return state.copy(prohibitDialog = true)
    }

}

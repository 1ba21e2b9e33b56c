package galnelio

import cn.i4.user.ui.page.gesture_login.GalneLioUiState

/**
 * Sets flag5 true and clears flag6 together in one copy.
 */
internal object SetFlag5TrueMask207StateUpdate : (GalneLioUiState) -> GalneLioUiState {

    override fun invoke(state: GalneLioUiState): GalneLioUiState {
        return state.copy(flag5 = true, flag6 = false)
    }
}

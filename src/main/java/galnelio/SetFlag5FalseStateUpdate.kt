package galnelio

import cn.i4.user.ui.page.gesture_login.GalneLioUiState

/**
 * Returns a copy with methodPopup cleared; every other field is kept.
 */
internal object SetFlag5FalseStateUpdate :(GalneLioUiState)->GalneLioUiState {

    override fun invoke(state: GalneLioUiState): GalneLioUiState {
        return state.copy(methodPopup = false)
    }

}

package galnelio

import cn.i4.user.ui.page.gesture_login.GalneLioUiState

/**
 * Returns a copy with methodPopup set to true, leaving other fields unchanged.
 */
internal object SetFlag5TrueStateUpdate : (GalneLioUiState) -> GalneLioUiState {

    override fun invoke(state: GalneLioUiState): GalneLioUiState {
        return state.copy(methodPopup = true)
    }

}

package galnelio

import cn.i4.user.ui.page.gesture_login.GalneLioUiState

/**
 * Same effect as SetFlag5FalseStateUpdate: copies the state with methodPopup set false.
 */
internal object SetFlag5FalseStateUpdateCopy : (GalneLioUiState) -> GalneLioUiState {

    override fun invoke(state: GalneLioUiState): GalneLioUiState {
        return state.copy(methodPopup = false)
    }

}

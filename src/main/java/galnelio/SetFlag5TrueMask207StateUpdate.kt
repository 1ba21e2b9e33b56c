package galnelio

import cn.i4.user.ui.page.gesture_login.GalneLioUiState

/**
 * Sets methodPopup true and clears prohibitDialog together in one copy.
 */
internal object SetFlag5TrueMask207StateUpdate : (GalneLioUiState) -> GalneLioUiState {

    override fun invoke(state: GalneLioUiState): GalneLioUiState {
        return state.copy(methodPopup = true, prohibitDialog = false)
    }
}

package galnelio

import cn.i4.user.ui.page.gesture_login.GalneLioUiState

/**
 * Despite the name, only prohibitDialog is cleared here; methodPopup is left untouched.
 */
internal object SetFlag5FalseMask223StateUpdate : (GalneLioUiState) -> GalneLioUiState {
    override fun invoke(state: GalneLioUiState): GalneLioUiState {
        return state.copy(prohibitDialog = false)
    }
}

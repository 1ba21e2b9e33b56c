package galnelio

import cn.i4.user.ui.page.gesture_login.GalneLioUiState

/**
 * Despite the name, only flag6 is cleared here; flag5 is left untouched.
 */
internal object SetFlag5FalseMask223StateUpdate : (GalneLioUiState) -> GalneLioUiState {
    override fun invoke(state: GalneLioUiState): GalneLioUiState {
        return state.copy(flag6 = false)
    }
}

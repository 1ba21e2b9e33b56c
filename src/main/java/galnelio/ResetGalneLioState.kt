/*
 * Returns a copy of the gesture login state with handVerifySecurityFlag cleared; every other field
 * is kept.
 */
package galnelio

import cn.i4.user.ui.page.gesture_login.GalneLioUiState

/**
 * 重置手势安全验证标识
 */
class ResetGalneLioState : (GalneLioUiState) -> GalneLioUiState {
    override fun invoke(state: GalneLioUiState): GalneLioUiState {
        return state.copy(
            handVerifySecurityFlag = false,
        )
    }
}

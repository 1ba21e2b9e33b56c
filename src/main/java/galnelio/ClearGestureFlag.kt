/*
 * Returns a copy of the gesture login state with handVerifySecurityFlag false and other fields
 * unchanged.
 */
package galnelio

import cn.i4.user.ui.page.gesture_login.GalneLioUiState

/**
 * 清理手势安全验证标识
 */
class ClearGestureFlag : (GalneLioUiState) -> GalneLioUiState {
    override fun invoke(state: GalneLioUiState): GalneLioUiState {
        return state.copy(handVerifySecurityFlag = false)
    }
}

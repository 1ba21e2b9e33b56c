/*
 * Reducer built with a ProcessState that, when applied, copies the gesture login state with
 * lockState replaced by that value.
 */
package galnelio

import app.comparators.ProcessState
import cn.i4.user.ui.page.gesture_login.GalneLioUiState

/**
 * 更改UI状态 设置手势验证标识(processState)
 */
class SetGestureFlagFromInput(
    private val processState: ProcessState,
) : (GalneLioUiState) -> GalneLioUiState {
    override fun invoke(state: GalneLioUiState): GalneLioUiState {
        return state.copy(lockState = processState)
    }
}

/*
 * Closes the pre-login dialog by returning a copy with preLoginDialog false.
 */
package app.quick.update

import cn.i4.main.ui.page.quick.ControlUiState

object ResetUiStateUpdate : (ControlUiState) -> ControlUiState {
    override fun invoke(state: ControlUiState): ControlUiState = state.copy(preLoginDialog = false)
}

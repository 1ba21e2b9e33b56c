/*
 * Flips eyePassword from its current value, so applying it twice restores the original; other
 * fields are copied unchanged.
 */
package app.quick.update

import cn.i4.main.ui.page.quick.ControlUiState

/** Toggle password visibility */
object TogglePasswordVisibility : (ControlUiState) -> ControlUiState {
    override fun invoke(state: ControlUiState): ControlUiState =
        state.copy(eyePassword = !state.eyePassword)
}

/*
 * State reducer for updateUiState that replaces only inputName, copying every other field
 * unchanged.
 */
package app.devices.dialog

import cn.i4.main.ui.page.devices.state.DevicesUiState

class InputNameUpdate(
    private val inputName: String,
) : (DevicesUiState) -> DevicesUiState {
    override fun invoke(state: DevicesUiState): DevicesUiState {
        return state.copy(inputName = inputName)
    }
}

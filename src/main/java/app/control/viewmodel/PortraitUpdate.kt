/*
 * Keyboard UI reducer that copies the state with isPortrait set to the flag given at construction.
 */
package app.control.viewmodel

import cn.i4.control.ui.page.control.keyboard.controller.KeyboardUiState

class PortraitUpdate(private val isPortrait: Boolean) : Function1<KeyboardUiState, KeyboardUiState> {
    override fun invoke(state: KeyboardUiState): KeyboardUiState {
        return state.copy(isPortrait = isPortrait)
    }
}

package app.quick.update

import cn.i4.main.ui.page.quick.ControlUiState
import o000O0.OooOOO_2

/**
 * Captures the state at construction, so later state changes are not seen.
 */
class NavigateToConnect(private val navController: OooOOO_2, private val uiState: ControlUiState) : () -> Unit {
    override fun invoke() {
        navigateToVerify(navController, uiState)
    }
}

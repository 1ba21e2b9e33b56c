/*
 * Wraps navigateToVerify as a no-argument action, using the state captured at construction.
 */
package app.quick.update

import cn.i4.main.ui.page.quick.ControlUiState
import androidx.navigation.NavController

class NavigateToConnect(private val navController: NavController, private val uiState: ControlUiState) : () -> Unit {
    override fun invoke() {
        navigateToVerify(navController, uiState)
    }
}

/*
 * Sets the main view model's loading flag unless the main activity's current session is in
 * "Control" mode. This includes the case where no activity or session is found.
 */
package app.viewmodel

import cn.i4.remote.MainViewModel
import app.state.NavControllerProvider
import kotlinx.coroutines.flow.update

internal class ControlStateResetLambda(private val model: MainViewModel) : () -> Unit {
    override fun invoke() {
        val act = NavControllerProvider.findMainActivity()
        // Show the loading state unless the current session is in control mode
        when (act?.currentSession()?.mode) {
            "Control" -> {
            }
            else -> {
                // Reset loading state
                model.uiState.update { it.copy(loading = true) }
            }
        }
    }
}

/*
 * Serves as a disposable-effect body for a permission flow. A positive index bumps the retry
 * trigger; otherwise the index, the refused-permission list and the dialog flag are reset. Either
 * way it returns a StateResetHandle built over the visible state.
 */
package app.ui.state

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.permission.PermissionRetryTrigger

internal class DisposeEffect(
    val triggerState: PermissionRetryTrigger,
    val index: MutableState<Int>,
    val refusePermission: MutableState<MutableList<String>>,
    val dialog: MutableState<Boolean>,
    val visible: MutableState<Boolean>
) : (DisposableEffectScope) -> StateResetHandle {
    override fun invoke(scope: DisposableEffectScope): StateResetHandle {
        if (index.value > 0) {
            triggerState.increment()
        } else {
            index.value = 0
            refusePermission.value.clear()
            dialog.value = false
        }
        return StateResetHandle(visible)
    }
}

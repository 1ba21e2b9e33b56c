/*
 * Returned from a DisposableEffect, it sets visibleState to false whenever that effect is
 * disposed.
 */
package app.ui.state

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class StateResetHandle(val visibleState: MutableState<Boolean>) :
    DisposableEffectResult {
    override fun dispose() {
        visibleState.value = false
    }
}

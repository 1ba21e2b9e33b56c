/*
 * Dismiss callback that ends a refresh by clearing the shared refreshing flag.
 */
package app.ui.state

import androidx.compose.runtime.MutableState

internal class RefreshDismissActionImpl(
    private val refreshing: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        refreshing.value = false
    }
}

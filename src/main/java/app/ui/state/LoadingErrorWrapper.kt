/*
 * Holds a retry callback and, when invoked as a composable, passes it to LoadingAnimation.
 */
package app.ui.state

import androidx.compose.runtime.Composable

class LoadingErrorWrapper(private val retryClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        LoadingAnimation(retryClick)
    }
}

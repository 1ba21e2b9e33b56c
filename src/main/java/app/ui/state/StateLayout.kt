/*
 * Chooses a page's content from its load state inside one box, with default slots for loading and
 * for Expand.
 */
package app.ui.state

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.remote.modifier.clickWithRipple

/**
 * Page by load state: [content] on Success, [error] on Expand (the page's second content, e.g. an
 * offline device), [loading] while loading, and a tap-to-retry placeholder otherwise.
 */
@Composable
fun StateLayout(
    pageState: LoadState,
    onRetryClick: () -> Unit = {},
    error: @Composable BoxScope.() -> Unit = {},
    loading: @Composable BoxScope.() -> Unit = { CircularProgressIndicator(Modifier.align(Alignment.Center)) },
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(modifier = modifier) {
        // Each state maps to exactly one slot. Unlike in PageStateLayout, Expand gets its own slot
        // and Empty shows the retry placeholder.
        when (pageState) {
            LoadState.Success -> content()
            LoadState.Expand -> error()
            LoadState.Loading -> loading()
            // Error, lost network and an empty result all show the same placeholder, and tapping
            // anywhere on it calls onRetryClick.
            LoadState.Error, LoadState.NetworkDisconnect, LoadState.Empty ->
                EmptyPlaceholder(Modifier.fillMaxSize().clickWithRipple(onClick = onRetryClick))
        }
    }
}

/*
 * Picks what a page shows from its load state, inside one column.
 */
package app.ui.state

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Shows the page for its load state: a progress indicator while loading, the retry content on an
 * error or lost network, [empty] when there is nothing, else [content]. Callers name the state
 * pageState, loadState, state or uiState, and the retry retryClick or onRetry.
 */
@Composable
fun PageStateLayout(
    pageState: LoadState = LoadState.Loading,
    modifier: Modifier = Modifier,
    loadState: LoadState = pageState,
    state: LoadState = loadState,
    uiState: LoadState = state,
    retryClick: () -> Unit = {},
    onRetry: () -> Unit = retryClick,
    emptyContent: @Composable ColumnScope.() -> Unit = {},
    empty: @Composable ColumnScope.() -> Unit = emptyContent,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The state aliases chain their defaults: uiState falls back to state, then loadState,
        // then pageState, so when several are passed the later name wins. Likewise, onRetry
        // overrides retryClick and empty overrides emptyContent. With no state passed at all, the
        // page shows Loading.
        when (uiState) {
            LoadState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // Error and NetworkDisconnect share the same retry content.
            LoadState.Error, LoadState.NetworkDisconnect -> LoadingErrorContent(onRetry)(this)
            LoadState.Empty -> empty()
            // Expand is drawn the same way as Success.
            LoadState.Success, LoadState.Expand -> content()
        }
    }
}

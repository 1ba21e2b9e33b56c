package widget

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.state.LoadState

/** app.ui.state.PageStateLayout under the name these callers import. */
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
) = app.ui.state.PageStateLayout(pageState, modifier, loadState, state, uiState, retryClick, onRetry, emptyContent, empty, content)

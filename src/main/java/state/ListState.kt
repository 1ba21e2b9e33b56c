package state

import app.ui.state.LoadState
import app.ui.state.toListState as listState

/** app.ui.state.toListState under the name these callers import. */
fun <T> List<T>?.toListState(): LoadState = listState()

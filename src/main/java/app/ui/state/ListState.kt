package app.ui.state

/** The load state a loaded list shows: Empty when it holds nothing, else Success. */
fun <T> List<T>?.toListState(): LoadState = if (isNullOrEmpty()) LoadState.Empty else LoadState.Success

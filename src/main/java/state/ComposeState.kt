package state

/** Compose's State under the name these callers import. */
typealias ComposeState<T> = androidx.compose.runtime.State<T>

package ui

/** Compose's Modifier under the name these callers import. */
typealias Modifier = androidx.compose.ui.Modifier

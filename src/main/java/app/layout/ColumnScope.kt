package app.layout

/** Compose's ColumnScope under the name these callers import. */
typealias ColumnScope = androidx.compose.foundation.layout.ColumnScope

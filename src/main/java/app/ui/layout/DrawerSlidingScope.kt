package app.ui.layout

/** Receiver of the page-state slots (loading, error, empty...): the column they are placed in. */
typealias DrawerSlidingScope = androidx.compose.foundation.layout.ColumnScope

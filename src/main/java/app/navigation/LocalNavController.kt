package app.navigation

/** app.state.LocalNavController under the name these callers import. */
val LocalNavController get() = app.state.LocalNavController

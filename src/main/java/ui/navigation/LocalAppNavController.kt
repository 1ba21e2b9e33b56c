package ui.navigation

/** app.state.LocalNavController under the name these callers import. */
val LocalAppNavController get() = app.state.LocalNavController

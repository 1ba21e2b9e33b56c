/*
 * Exposes app.state.LocalNavController under two names.
 */
package navhost

/** app.state.LocalNavController under the name these callers import. */
val LocalNavController get() = app.state.LocalNavController

/**
 * The same value as LocalNavController.
 */
val LocalAppNavController get() = app.state.LocalNavController

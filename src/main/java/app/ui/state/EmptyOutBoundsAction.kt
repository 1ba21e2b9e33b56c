/*
 * Holds a shared top-level lambda that does nothing when invoked.
 */
package app.ui.state

/**
 * Inferred type is () -> Unit, so calls return Unit.
 */
val EmptyOutBoundsAction = {}

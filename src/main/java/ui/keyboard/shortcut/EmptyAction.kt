/*
 * Shared no-op callback for action parameters that must do nothing.
 */
package ui.keyboard.shortcut

internal val EmptyAction: () -> Unit = { }

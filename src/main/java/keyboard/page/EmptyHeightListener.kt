/*
 * A no-op height callback, the default for KeyboardPage's height listener.
 */
package keyboard.page

val EmptyHeightListener: (Float) -> Unit = {}

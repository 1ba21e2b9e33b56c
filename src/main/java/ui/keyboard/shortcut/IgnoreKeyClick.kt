/*
 * No-op key-click handler that accepts a shortcut state and ignores it.
 */
package ui.keyboard.shortcut

import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState

internal val IgnoreKeyClick: (KeyboardShortcutState) -> Unit = { }

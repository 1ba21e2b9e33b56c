/*
 * No-op key top click handler, the default that KeyTopList passes to each key.
 */
package ui.keyboard.shortcut

import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutTopState

object DefaultKeyTopListClick : (KeyboardShortcutTopState) -> Unit {
    override fun invoke(p1: KeyboardShortcutTopState) {}
}

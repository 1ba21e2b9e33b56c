/*
 * No-op key top click handler, the default for KeyTopItem clicks.
 */
package ui.keyboard.shortcut

import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutTopState

object DefaultKeyTopClick : (KeyboardShortcutTopState) -> Unit {
    override fun invoke(p1: KeyboardShortcutTopState) {}
}

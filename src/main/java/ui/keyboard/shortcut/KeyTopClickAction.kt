/*
 * Binds a top-category state to its click callback, so invoking it reports that state.
 */
package ui.keyboard.shortcut

import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutTopState

class KeyTopClickAction(
    val onKeyTopClick: (KeyboardShortcutTopState) -> Unit,
    val keyTopData: KeyboardShortcutTopState,
) : () -> Unit {
    override fun invoke() {
        onKeyTopClick(keyTopData)
    }
}

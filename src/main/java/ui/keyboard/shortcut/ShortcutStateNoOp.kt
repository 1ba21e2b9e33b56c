package ui.keyboard.shortcut

import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState

// Default key click handler: does nothing.
object ShortcutStateNoOp : (KeyboardShortcutState) -> Unit {
    override fun invoke(it: KeyboardShortcutState) {
    }
}

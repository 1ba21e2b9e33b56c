package ui.keyboard.shortcut

import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState

// onKeyClick 的默认值：忽略点击。
object NoOpKeyClickFallback : (KeyboardShortcutState) -> Unit {
    /**
     * This handler is the default only for moreStatesPanel, while the split grid defaults to
     * NoOpKeyClick.
     */
    override fun invoke(it: KeyboardShortcutState) = Unit
}

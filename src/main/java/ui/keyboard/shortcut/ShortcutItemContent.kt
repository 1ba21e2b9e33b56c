package ui.keyboard.shortcut

import OooOo0.o00OOOO0_2

import Oooo00o.Oooo0_2

import OoooO0O.oO00o0

import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState

class ShortcutItemContent(
    val post: KeyboardShortcutState,
    val onKeyClick: (KeyboardShortcutState) -> Unit,
    ) : (Oooo0_2, Int) -> Unit {
    override fun invoke(composer: Oooo0_2, changed: Int) {
        // Composes unless the parameters are unchanged and the composer allows skipping.
        if (changed and 0b1011 != 2 || !composer.OooOOoo()) {
            KeyboardShortcutItem(
                o00OOOO0_2.OooO(o00OOOO0_2.OooO0oO(oO00o0.OooO00o_2.OooO, 1.0f), 53f),
                post,
                onKeyClick,
                composer,
                70,
                0
            )
        } else {
            composer.OooOo()
        }
    }
}

package ui.keyboard.shortcut

import OooO0o.OooO00o_2

import Oooo00o.Oooo0_2

import OoooO0O.oO00o0

import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutTopState

class KeyTopContentLambda(
    val modifier: oO00o0,
    val keyTopData: KeyboardShortcutTopState,
    val onKeyTopClick: (KeyboardShortcutTopState) -> Unit,
    val changed: Int,
    val default: Int,
) : (Oooo0_2, Int) -> Unit {
    /**
     * The flags passed in are ignored; the stored changed mask with bit 1 set is used, so the item
     * always recomposes.
     */
    override fun invoke(composer: Oooo0_2, flags: Int) {
        KeyboardShortcutTopsKt.KeyTopItem(
            modifier,
            keyTopData,
            onKeyTopClick,
            composer,
            OooO00o_2.o000O0O0(changed or 1),
            default
        )
    }
}

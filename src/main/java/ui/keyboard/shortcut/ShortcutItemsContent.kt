package ui.keyboard.shortcut

import OooO0o.OooO00o_2

import OooOo0o.o

import OooOooo.oOO0O0

import Oooo00o.Oooo0_2

import Oooo0oo.o000_2

import OoooO0O.oO00o0

import cn.i4.control.ui.page.control.keyboard.state.KeyboardShortcutState

import app.theme.OooOOO_2
import app.theme.OooOo00_2

import app.config.OooO0O0_2

import app.functions2.o00Oo0_2

class ShortcutItemsContent(
    val items: List<KeyboardShortcutState>,
    val onKeyClick: (KeyboardShortcutState) -> Unit,
) :
    o00Oo0_2<o, Int, Oooo0_2, Int, Unit> {
    override fun OoooOoo(
        itemScope: o,
        index: Int,
        composer: Oooo0_2,
        changed: Int,
    ) {
        var dirty = changed
        // When the caller has not told whether the scope changed, ask the composer: 4 means
        // changed, 2 means the same.
        if (changed and 0xe == 0) {
            dirty = dirty or if (composer.Oooo00o(itemScope)) 4 else 2
        }
        // The index uses bits 4 to 6 in the same way: 32 means changed, 16 means the same.
        if (changed and 0x70 == 0) {
            dirty = dirty or if (composer.OooO(index)) 32 else 16
        }
        // The value 0x92 means every checked parameter is unchanged, so the item may skip if the
        // composer allows.
        if (dirty and 0x2db == 0x92 && composer.OooOOoo()) {
            composer.OooOo()
        } else {
            // The index must be within items, or this throws.
            val item = items[index]
            val modifier = OooO00o_2.o000OO(oO00o0.OooO00o_2.OooO, 2.5f)
            val color = (composer.OooOo0o(OooOOO_2.OooO00o_5) as OooOo00_2).OooO00o()
            oOO0O0.OooO00o(
                modifier,
                OooO0O0_2.OooO0Oo(),
                color,
                2f,
                o000_2.OooO0O0(composer, 912255570, ShortcutItemContent(item, onKeyClick)),
                composer,
                1769478,
                24
            )
        }
    }
}

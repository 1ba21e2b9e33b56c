/*
 * Converts widgetOffset into the OooOOO0_2 offset the modifier applies. Each axis goes through
 * oO000O0.OooOO0 before packing with l5.OooO0o.
 */
package app.pointer.drag

import Oooo00o.o00O0O00_2
import OoooOOO.v2
import OooooOo.l5
import OooOoo.oO000O0
import o00000.OooO0OO_2
import o00000.OooOOO0_2
import o0O0o0oO.oo000o_2
import app.functions2.OooOo_2

class WidgetOffsetProvider(
    val widgetOffset: o00O0O00_2<v2>,
) : oo000o_2(1),
    OooOo_2<OooO0OO_2, OooOOO0_2> {
    override fun invoke(density: OooO0OO_2): OooOOO0_2 {
        // The value is read on every call, so the cached provider sees later drag writes.
        val packed = l5.OooO0o(
            oO000O0.OooOO0(v2.OooO0o0(widgetOffset.value.OooO00o)),
            oO000O0.OooOO0(v2.OooO0o(widgetOffset.value.OooO00o)),
        )
        return OooOOO0_2(packed)
    }
}

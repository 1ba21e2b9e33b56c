/*
 * Stateless constraint block for an OooOOO0_2 receiver: four calls each pair one of its own fields
 * with a field of its OooO0OO member, all passing 0.0f and 6; ItemBodyContent applies it together
 * with iconRef.
 */
package app.control.menu2

import OooO0o.OooO00o_2
import OooooOo.l5
import o00000Oo.OooOOO0_2

object ConstrainEdges : (OooOOO0_2) -> Unit {
    override fun invoke(data: OooOOO0_2) {
        l5.Oooo0o0(
            data.OooO0Oo, data.OooO0OO.OooO0O0,
            0.0f, 6
        )
        l5.Oooo0o0(
            data.OooO0o, data.OooO0OO.OooO0Oo,
            0.0f, 6
        )
        OooO00o_2.o00000O0(
            data.OooO0o0, data.OooO0OO.OooO0OO,
            0.0f, 6
        )
        OooO00o_2.o00000O0(
            data.OooO0oO, data.OooO0OO.OooO0o0,
            0.0f, 6
        )
    }
}

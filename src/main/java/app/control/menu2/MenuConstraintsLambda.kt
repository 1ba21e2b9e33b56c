/*
 * Passes one field of its argument and one of the captured menu, each with fixed numbers, to two
 * calls.
 */
package app.control.menu2

import OooO0o.OooO00o_2
import OooooOo.l5
import o00000Oo.OooOOO0_2
import o00000Oo.OooOOO_2

class MenuConstraintsLambda(private val menu: OooOOO_2) : Function1<OooOOO0_2, Unit> {
    override fun invoke(p: OooOOO0_2) {
        OooO00o_2.o00000O0(p.OooO0o0, menu.OooO0OO, 8, 4)
        l5.Oooo0o0(p.OooO0o, menu.OooO0Oo, -15, 4)
    }
}

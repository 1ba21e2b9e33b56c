/*
 * Applies a fixed set of pairings between anchors of the scope it is invoked with and anchors of
 * the header, hint and next references, then makes one final call on the scope with a wrapped
 * value.
 */
package app.home.ui

import OooO0o.OooO00o_2
import OooooOo.l5
import cn.i4.frame.data.database.tab.LoginInfoTable
import o00000Oo.OooOOO0_2
import o00000Oo.OooOOO_2
import o00000Oo.o0OOO0o_2
import o00000Oo.oo000o_2

class HeaderConstraintsBlock(private val header: OooOOO_2, private val loginInfo: LoginInfoTable?, private val hint: OooOOO_2, private val next: OooOOO_2) : (OooOOO0_2) -> Unit {
    override fun invoke(constrainAs: OooOOO0_2) {
        OooO00o_2.o00000O0(constrainAs.OooO0o0, header.OooO0OO, 0.0f, 6)
        // Only this pairing varies: without login info the anchor is paired with hint, otherwise
        // with a second anchor of header, so hint is not referenced at all.
        if (loginInfo == null) {
            OooO00o_2.o00000O0(constrainAs.OooO0oO, hint.OooO0OO, 0.0f, 6)
        } else {
            OooO00o_2.o00000O0(constrainAs.OooO0oO, header.OooO0o0, 0.0f, 6)
        }
        l5.Oooo0o0(constrainAs.OooO0Oo, header.OooO0Oo, 24.0f, 4)
        l5.Oooo0o0(constrainAs.OooO0o, next.OooO0O0, 0.0f, 6)
        constrainAs.OooO00o(o0OOO0o_2(oo000o_2.OooO))
    }
}

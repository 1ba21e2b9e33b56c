/*
 * For each drag event, combines the latest stored offset with dragAmount via v2.OooO0oo. It then
 * runs each axis through o000OO0O_2.OoooO00 with the bounds PointerRollerDragSuspend computed and
 * writes the pair back.
 */
package app.pointer.drag

import Oooo00o.o00O0O00_2
import OoooOOO.v2
import OoooOOO.w2
import Oooooo.oOO0
import o0O0OooO.o00oO0o_2
import o0O0o0oO.oo000o_2
import o0O0oOOO.o000OO0O_2
import app.functions2.o0OoOo0_2

class PointerRollerDragUpdate(
    val widgetOffset: o00O0O00_2<v2>,
    val minOffsetX: Float,
    val maxOffsetX: Float,
    val minOffsetY: Float,
    val maxOffsetY: Float,
) : oo000o_2(2),
    o0OoOo0_2<oOO0, v2, o00oO0o_2> {
    override fun invoke(change: oOO0, dragAmount: v2): o00oO0o_2 {
        // Reading widgetOffset.value on each call lets successive events build on the previous
        // write.
        val moved = v2.OooO0oo(widgetOffset.value.OooO00o, dragAmount.OooO00o)
        val x = o000OO0O_2.OoooO00(v2.OooO0o0(moved), minOffsetX, maxOffsetX)
        val y = o000OO0O_2.OoooO00(v2.OooO0o(moved), minOffsetY, maxOffsetY)
        widgetOffset.value = v2(w2.OooO00o(x, y))
        return o00oO0o_2.OooO00o
    }
}

/*
 * When invoked, sends one mouse event at the position PointerPosition.currentOffset derives from
 * input and pointerState, unless ControlFlags.skipPointerMove is set; both paths return
 * o00oO0o_2.OooO00o. The constructor's o00O0O00_2 holders are kept under the wider type
 * o0O00OOO_2.
 */
package app.pointer.drag

import Oooo00o.o00O0O00_2
import Oooo00o.o0O00OOO_2
import OoooOOO.v2
import app.control.ControlFlags
import app.input.InputController
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.pointer.PointerState
import o0O0OooO.o00oO0o_2
import o0O0o0oO.oo000o_2
import app.functions2.OooOo_2

class GestureInputDispatch(
    inputController: InputController,
    input: o00O0O00_2<InputGestures>,
    pointerState: o00O0O00_2<PointerState>,
) : oo000o_2(1),
    OooOo_2<v2, o00oO0o_2> {
    val inputController: InputController = inputController
    val input: o0O00OOO_2<InputGestures> = input
    val pointerState: o0O00OOO_2<PointerState> = pointerState

    override fun invoke(offset: v2): o00oO0o_2 {
        // The flag is read on each call, so changing it affects the next invocation.
        if (!ControlFlags.skipPointerMove) {
            val position = PointerPosition.currentOffset(input, pointerState)
            inputController.sendMouseEvent(v2(position))
        }
        return o00oO0o_2.OooO00o
    }
}

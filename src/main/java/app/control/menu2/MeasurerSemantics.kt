/*
 * Turns a stored measurer into a semantics lambda: each invoke passes the receiver and that
 * measurer to o0O0O00_2.OooO00o.
 */
package app.control.menu2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import o00000Oo.o0O0O00_2
import o00000Oo.o0OO00O_2

class MeasurerSemantics(
    private val measurer: o0OO00O_2
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        o0O0O00_2.OooO00o(receiver, measurer)
    }
}

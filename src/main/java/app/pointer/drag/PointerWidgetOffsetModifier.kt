/*
 * Builds a composed modifier that offsets the widget by widgetOffset and attaches a drag block
 * keyed on orientation. The offset provider and the drag block are each cached in the composer and
 * rebuilt only when their inputs change, so later passes reuse them. Both are then passed with
 * isPortrait to oOOO00o0.OooO0O0.
 */
package app.pointer.drag

import Oooo00o.Oooo0_2
import Oooo00o.o0000_2
import Oooo00o.o00O0O00_2
import OoooO0O.oO00o0
import OoooOOO.v2
import Oooooo.oOO0OO
import Oooooo.oOOO00o0
import OooO0o.OooO00o_2
import OooO0oO.o0Oo0oo_2
import app.device.DisplayUtils
import app.gesture.custom.GestureInputHolder
import o00000.OooO0OO_2
import o00000.OooOOO0_2
import o0O0OooO.o00oO0o_2
import o0O0o00o.OooOO0_2
import o0O0o0oO.oo000o_2
import app.functions2.OooOo_2
import app.functions2.o00O0O_2
import app.functions2.o0OoOo0_2

class PointerWidgetOffsetModifier(
    val controller: GestureInputHolder,
    val widgetOffset: o00O0O00_2<v2>,
) : oo000o_2(3),
    o00O0O_2<oO00o0, Oooo0_2, Int, oO00o0> {
    @Suppress("UNCHECKED_CAST")
    override fun Oooo0oo(
        modifier: oO00o0,
        composer: Oooo0_2,
        changed: Int,
    ): oO00o0 {
        o0Oo0oo_2.OooOo0o(changed, modifier, "\$this\$composed", composer, -649985605)
        val composerMarker = o0000_2.OooO00o_5
        val isPortrait = DisplayUtils.isPortrait(OooO00o_2.OoooOo0(controller.orientation, composer))
        composer.OooO0o0(1157296644)
        val offsetChanged = composer.Oooo00o(widgetOffset)
        var offsetProvider = composer.OooO0o()
        // A new WidgetOffsetProvider is made only if widgetOffset changed or the slot still holds
        // Oooo0_2.OooO00o_2.OooO00o. The provider reads widgetOffset.value on each call, so offset
        // updates need no rebuild.
        if (offsetChanged || offsetProvider === Oooo0_2.OooO00o_2.OooO00o) {
            offsetProvider = WidgetOffsetProvider(widgetOffset)
            composer.OooOoo0(offsetProvider)
        }
        composer.Oooo000()
        val offsetModifier = OooO00o_2.o0000(modifier, offsetProvider as OooOo_2<OooO0OO_2, OooOOO0_2>)
        composer.OooO0o0(511388516)
        // Using `or` instead of `||` means both Oooo00o checks run on every pass.
        val dragChanged = composer.Oooo00o(isPortrait) or composer.Oooo00o(widgetOffset)
        var dragBlock = composer.OooO0o()
        // A change in isPortrait yields a new WidgetDragRunner built with the current orientation.
        if (dragChanged || dragBlock === Oooo0_2.OooO00o_2.OooO00o) {
            dragBlock = WidgetDragRunner(isPortrait, widgetOffset, null)
            composer.OooOoo0(dragBlock)
        }
        composer.Oooo000()
        val result = oOOO00o0.OooO0O0(
            offsetModifier,
            isPortrait,
            dragBlock as o0OoOo0_2<oOO0OO, OooOO0_2<o00oO0o_2>, Any?>,
        )
        composer.Oooo000()
        return result
    }
}

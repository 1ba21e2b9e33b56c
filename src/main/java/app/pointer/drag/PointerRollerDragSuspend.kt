/*
 * Computes drag bounds from the screen size and runs the stored offset through o000OO0O_2.OoooO00
 * with them. It then passes a PointerRollerDragUpdate with the same bounds to
 * OooOOo.o00oO0o_2.OooO0Oo on the receiver. Width and height swap roles when portrait is false.
 */
package app.pointer.drag

import Oooo00o.o00O0O00_2
import OoooOOO.v2
import OoooOOO.w2
import Oooooo.oOO0OO
import app.device.DisplayUtils
import app.screen.ScreenInfo
import app.device.o0OOO0o_2
import o0O0oOOO.o000OO0O_2

/**
 * 滚轮控件：先把偏移限制在屏幕范围内，再允许在该范围内拖动。
 */
suspend fun PointerRollerDragSuspend(
    receiver: oOO0OO,
    portrait: Boolean,
    offsetStore: o00O0O00_2<v2>,
) {
    val screenW = if (portrait) {
        DisplayUtils.screenWidth()
    } else {
        val screenInfo = ScreenInfo.lazyInstance
        DisplayUtils.screenHeight()
    }
    // With OooO00o(16)=40, OooO00o(36)=90 and screenW=1080, minX = 40+90-1080 = -950 and maxX =
    // 40.
    val minX = o0OOO0o_2.OooO00o(16) + (o0OOO0o_2.OooO00o(36) + -screenW)
    val maxX = o0OOO0o_2.OooO00o(16)
    val screenH = if (portrait) {
        val screenInfo = ScreenInfo.lazyInstance
        DisplayUtils.screenHeight()
    } else {
        DisplayUtils.screenWidth()
    }
    // minY is always -maxY; for example, OooO00o(134)=335 and screenH=2340 give -1002.5 and
    // 1002.5.
    val minY = (o0OOO0o_2.OooO00o(134) + -screenH) / 2f
    val maxY = (screenH - o0OOO0o_2.OooO00o(134)) / 2f
    val clamped = w2.OooO00o(
        o000OO0O_2.OoooO00(v2.OooO0o0(offsetStore.value.OooO00o), minX, maxX),
        o000OO0O_2.OoooO00(v2.OooO0o(offsetStore.value.OooO00o), minY, maxY),
    )
    offsetStore.value = v2(clamped)
    OooOOo.o00oO0o_2.OooO0Oo(receiver, PointerRollerDragUpdate(offsetStore, minX, maxX, minY, maxY))
}

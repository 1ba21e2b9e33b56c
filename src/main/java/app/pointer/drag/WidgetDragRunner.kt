/*
 * Keeps a draggable widget's offset inside bounds derived from the screen size and orientation,
 * then applies mouse drag deltas to it. The bounds are computed once when the runner starts, and
 * the stored offset is clamped before dragging begins. Each drag adds its delta and clamps again.
 */
package app.pointer.drag

import Oooo00o.o00O0O00_2
import Oooooo.oOO0OO
import OoooOOO.Offset
import OooOOo.LoginManageAction
import app.gesture.custom.getAdjustedLongerSide
import app.gesture.custom.getShorterSide
import app.control.mouse.trailingDragState
import app.device.DisplayUtils

/**
 * 控件拖动协程
 * 
 * 监听鼠标拖动事件，并更新 widgetOffset
 * 
 * @param isPortrait 是否竖屏
 * @param widgetOffset 控件偏移量
 */
suspend fun oOO0OO.widgetDragRunner(
    isPortrait: Boolean,
    widgetOffset: o00O0O00_2<Offset>
) {
    // 初始化边界
    val minX = with(DisplayUtils) { -dpToPx(16) }
    // The right bound subtracts 16dp and 124dp from the screen width. With a 1080px shorter side
    // and 3px per dp, that gives 1080 − 48 − 372 = 660.
    val maxX = if (isPortrait) {
        val screenWidthPx = getShorterSide()
        screenWidthPx - DisplayUtils.dpToPx(16) - DisplayUtils.dpToPx(124)
    } else {
        trailingDragState
        val screenWidthPx = getAdjustedLongerSide()
        // 减去控件宽度和右侧margin，确保不超出屏幕右边缘
        screenWidthPx- DisplayUtils.dpToPx(16) - DisplayUtils.dpToPx(124)
    }
    
    // Y 轴边界
    // 始终将控件限制在可见区域内
    // 所有坐标系：负数表示向上/左偏移
    val screenHeightPx = if (isPortrait) {
        trailingDragState
        getAdjustedLongerSide()
    } else {
        getShorterSide()
    }
    // Example: a height of 2400px at 3px per dp gives −2400 + 132 + 84 = −2184.
    val minY = -screenHeightPx + DisplayUtils.dpToPx(44) + DisplayUtils.dpToPx(28)
    val maxY = DisplayUtils.dpToPx(28)
    
    // An offset already outside the current bounds is pulled back in before any drag arrives.
    widgetOffset.value = Offset(
        widgetOffset.value.x.coerceIn(minX, maxX),
        widgetOffset.value.y.coerceIn(minY, maxY)
    )
    
    // The bounds are captured once, so a later orientation change needs this runner to start again
    // to get new limits.
    LoginManageAction.startMouseDrag(
        scope = this,
        onDrag = {_, change ->
            val newOffset = widgetOffset.value + change
            widgetOffset.value = Offset(
                newOffset.x.coerceIn(minX, maxX),
                newOffset.y.coerceIn(minY, maxY)
            )
        })
}

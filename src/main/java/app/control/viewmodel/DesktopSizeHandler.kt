package app.control.viewmodel

import app.gesture.custom.setScale
import app.gesture.custom.updateDesktop
import app.gesture.custom.updateOffset
import cn.i4.control.ui.page.control.ControllerViewModel
import geometry.Offset
import geometry.PackedSize
import geometry.ScreenMetrics
import proto.Desktop

/**
 * Applies a reported remote desktop size to the gesture state, ignoring reports that match the
 * current desktop limit.
 */
class DesktopSizeHandler(private val model: ControllerViewModel) :
    Function1<Desktop.Size, Unit> {
    override fun invoke(size: Desktop.Size) {
        val store = model.inputGestureStore
        val w = ScreenMetrics.width(store.desktopLimit)
        val h = ScreenMetrics.height(store.desktopLimit)
        // On any size change the zoom and pan are reset, since a scale or offset from the old size
        // would not fit the new one.
        if (size.width != w.toInt() || size.height != h.toInt()) {
            store.gestureState.updateDesktop(PackedSize.pack(size.width, size.height))
            store.gestureState.setScale(1f)
            store.gestureState.updateOffset(Offset.Zero)
        }
    }
}

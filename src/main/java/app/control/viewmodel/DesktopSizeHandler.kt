/*
 * Keeps the gesture state in step with the remote desktop size. When a reported size differs from
 * the stored limit, the desktop is replaced and zoom and pan are reset.
 */
package app.control.viewmodel

import app.gesture.custom.setScale
import app.gesture.custom.updateDesktop
import app.gesture.custom.updateOffset
import cn.i4.control.ui.page.control.ControllerViewModel
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import proto.Desktop

class DesktopSizeHandler(private val model: ControllerViewModel) :
    Function1<Desktop.Size, Unit> {
    override fun invoke(size: Desktop.Size) {
        val store = model.inputGestureStore
        val w = store.desktopLimit.width
        val h = store.desktopLimit.height
        // The stored limit is cut to Int before comparing, so 1920 x 1080 against a stored 1920.0
        // x 1080.0 changes nothing.
        if (size.width != w.toInt() || size.height != h.toInt()) {
            store.gestureState.updateDesktop(Size(size.width.toFloat(), size.height.toFloat()))
            store.gestureState.setScale(1f)
            store.gestureState.updateOffset(Offset.Zero)
        }
    }
}

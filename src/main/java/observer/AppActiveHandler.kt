/*
 * Turns remote picture rendering on or off as the app's active state changes.
 */
package observer

import app.desktop.state.VideoSessionState
import cn.i4.control.ui.page.control.ControllerViewModel

/** Renders the remote picture only while the app is in the foreground ("AppActiveChange" event). */
class AppActiveHandler(private val model: ControllerViewModel) : Function1<Boolean, Unit> {
    override fun invoke(active: Boolean) {
        // The flag lives in VideoSessionState, not in the view model.
        VideoSessionState.renderEnabled = active
    }
}

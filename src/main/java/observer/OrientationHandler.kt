/*
 * Sends an orientation flag to two places: the view model's event bus and its gesture store.
 */
package observer

import app.control.viewmodel.PortraitUpdate
import app.gesture.custom.setPortrait
import cn.i4.control.ui.page.control.ControllerViewModel

/** Records a screen orientation change ("Orientation" event) in the keyboard and gesture state. */
class OrientationHandler(private val model: ControllerViewModel) : Function1<Boolean, Unit> {
    override fun invoke(isPortrait: Boolean) {
        // Wrapped as a PortraitUpdate for the event bus's UI state; the gesture state below gets
        // the bare flag.
        model.eventBus.updateUiState(PortraitUpdate(isPortrait))
        model.inputGestureStore.gestureState.setPortrait(isPortrait)
    }
}

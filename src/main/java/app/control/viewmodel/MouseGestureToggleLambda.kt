/*
 * Handles an orientation switch: it resets two-finger zoom, scale and pan, records the new
 * orientation, then recomputes the drag boundary. When mouseState is set, the boundary is half the
 * free space around the mouse, with phone width and height swapped for landscape. Otherwise the
 * current mouse offset is rescaled by the phone's width-to-height ratio. Finally it flips the
 * pointer reset flag and posts a PortraitUpdate.
 */
package app.control.viewmodel

import androidx.compose.ui.geometry.Offset
import app.control.mouse.*
import app.gesture.custom.*
import cn.i4.control.ui.page.control.ControllerViewModel
import kotlinx.coroutines.flow.update

/** 手势/鼠标切换回调。 */
class MouseGestureToggleLambda(
    private val viewModel: ControllerViewModel,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val viewModel = this.viewModel
        val isChecked = p1

        viewModel.inputGestureStore.inputVariable.setTwoFingerEnlarge(true)
        viewModel.inputGestureStore.gestureState.setScale(1f)
        viewModel.inputGestureStore.gestureState.updateOffset(Offset.Zero)
        val gestureState = viewModel.inputGestureStore.gestureState
        // isChecked is the new orientation (portrait when true); the branches below read mouseState.
        gestureState.setPortrait(isChecked)

        if (viewModel.inputGestureStore.gestureStateFlow.value.mouseState && isChecked) {
            // Portrait example: phoneHeight 2000 and mouseHeight 200 give 900, and phoneWidth 1000
            // and mouseWidth 100 give 450.
            viewModel.inputGestureStore.gestureState.updateBoundary(
                (DragState.phoneHeight - DragState.mouseHeight) / 2,
                (DragState.phoneWidth - DragState.mouseWidth) / 2
            )
        } else if (viewModel.inputGestureStore.gestureStateFlow.value.mouseState && !isChecked) {
            viewModel.inputGestureStore.gestureState.updateBoundary(
                (DragState.phoneWidth - DragState.mouseHeight) / 2,
                (DragState.phoneHeight - DragState.mouseWidth) / 2
            )
        }
        if (!viewModel.inputGestureStore.gestureStateFlow.value.mouseState) {
            val z = DragState.phoneWidth / DragState.phoneHeight
            val mouseOffset = viewModel.inputGestureStore.gestureStateFlow.value.mouseOffset
            viewModel.inputGestureStore.gestureState.updateBoundary(
                x = if (isChecked) {
                    mouseOffset.x / z
                } else {
                    mouseOffset.x * z
                },
                y = if (isChecked) {
                    mouseOffset.y * z
                } else {
                    mouseOffset.y / z
                })
        }
        // Flipping reset makes the new value differ from the old one, so the state flow emits even
        // when nothing else changed.
        viewModel.pointer.update { it.copy(reset = !it.reset) }
        viewModel.eventBus.post(PortraitUpdate(isChecked))
    }
}

package app.gesture.custom

import android.util.Log
import androidx.compose.ui.geometry.Size
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.gesture.InputVariable
import remote.listener.DeviceControlListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.risk.InputMode
import app.device.MmkvHolder
import task.launchTask
import androidx.compose.ui.geometry.Offset

/**
 * Owns the gesture state and routes live move operations either to the event flow or to the
 * joystick, depending on orientation.
 */
class GestureInputHolder(
    @JvmField
    val inputController: DeviceControlListener
) {
    val gestureState = MutableStateFlow(
        InputGestures()
    )
    val gestureStateFlow: StateFlow<InputGestures> = gestureState.asStateFlow()
    val inputVariable = InputVariable()
    /** The gesture state under the name the surface layout writes it by. */
    val surfaceState: MutableStateFlow<InputGestures> get() = gestureState
    /** The gesture state as the mouse overlay reads it. */
    val inputGesture: StateFlow<InputGestures> get() = gestureStateFlow

    /** Live moves scaled to the surface (portrait); tryEmit drops a move when the buffer is full. */
    val eventFlow = MutableSharedFlow<Offset?>(extraBufferCapacity = 64)
    /** The latest live move for the joystick (landscape). */
    val joyFlow = MutableStateFlow<MoveOperation?>(null)

    /** Surface pixels per screen pixel: the surface is drawn zoomed by the gesture scale. */
    val surfaceScreenScale: Float
        get() = gestureStateFlow.value.scale.let { if (it > 0f) 1f / it else 1f }

    fun updateJoyFlow(act: MoveOperation?) {
        joyFlow.value = act
    }

    var job: Job

    init {
        // Pointer mode is the default when no preference has been stored.
        gestureState.setAnimationSpec(
            if (MmkvHolder.mmkv.getBoolean("ControlModePointerTouch", true)) {
                InputMode.PointerMode
            } else {
                InputMode.TouchMode
            }
        )

        // The collection runs on IO for the holder's lifetime; keep the job so the caller can
        // cancel it.
        job = launchTask(Dispatchers.IO) {
            CurrentMoveOperator.moveFlow.collect { act ->
                Log.i("DisplayDeviceVM", "监听到 实时控制变量：$act,$isPortraitMode")
                with(inputController) {
                    // In portrait, the offset is scaled to the surface and emitted without
                    // suspending, which may drop it if the buffer is full; otherwise the raw act
                    // goes to the joystick.
                    if (isPortraitMode) eventFlow.tryEmit(act?.offset()?.times(surfaceScreenScale)) else updateJoyFlow(act)
                }
            }
        }
    }

    val desktopLimit: Size get() = gestureStateFlow.value.desktop
    val surfaceLimit: Size get() = gestureStateFlow.value.surface
    val isPortraitMode: Boolean get() = gestureStateFlow.value.isPortrait
    val surfaceSize: Size get() = gestureStateFlow.value.surface
}

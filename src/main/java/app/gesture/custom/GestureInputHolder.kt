package app.gesture.custom

import android.util.Log
import androidx.compose.ui.geometry.Size
import cn.i4.control.ui.page.control.gesture.InputGestures
import cn.i4.control.ui.page.control.gesture.InputVariable
import remote.listener.DeviceControlListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.risk.InputMode
import app.device.MmkvHolder
import task.launchTask

/**
 * Owns the gesture state and routes live move operations either to the event flow or to the
 * joystick, depending on orientation.
 */
class GestureInputHolder(
    val inputController: DeviceControlListener
) {
    val gestureState = MutableStateFlow(
        InputGestures()
    )
    val gestureStateFlow: StateFlow<InputGestures> = gestureState.asStateFlow()
    val inputVariable = InputVariable()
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
            DeviceControlListener.CurrentMoveOperator.moveFlow.collect { act ->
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
}

/*
 * Short internal extensions through which the control actions reach ControllerViewModel's timer,
 * UI state, input controller and recording. They also include the verify step, which opens a
 * desktop session and suspends while that session runs.
 */
package app.control.actions

import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.control.ui.page.control.state.ControllerUIState
import cn.i4.control.ui.page.control.state.NoOperationTimeData
import cn.i4.frame.data.model.VerifyInfo
import com.tencent.mmkv.MMKV
import app.desktop.state.VideoSessionState
import kotlinx.coroutines.coroutineScope

/** The idle timer's data, whose autoEndJob is the running countdown. */
internal val ControllerViewModel.timing: NoOperationTimeData
    get() = noOperationTimeData

internal fun ControllerViewModel.updateUiState(function: (ControllerUIState) -> ControllerUIState) {
    update(function)
}

/** Enables or disables mouse and keyboard input on the controlled host. */
internal fun ControllerViewModel.setControlStarted(started: Boolean) {
    inputGestureStore.inputController.setControlEnabled(started)
}

internal fun ControllerViewModel.stopRecording() {
    // Forwards to the top-level stopRecording with this view model. Overload resolution picks that
    // function by its extra parameter, so this does not recurse.
    stopRecording(this)
}

/** Whether the remote network overlay is shown; off until the user turns it on. */
internal fun MMKV.getControlNetworkStatus(): Boolean = getBoolean("ControlNetworkStatus", false)

/**
 * Checks the network, then saves the verify info, which pairs with the device and starts the
 * relay; returns when that connect flow has ended.
 */
internal suspend fun ControllerViewModel.handleVerify(verifyInfo: VerifyInfo) {
    // The session is live from here: relay answers, MQTT handshake messages and socket packets are
    // taken only while these are set; destroy and RemoteState.connect clear them again.
    VideoSessionState.connected = true
    VideoSessionState.encryptEnabled = true
    // coroutineScope suspends until desktopConnect and any children it launches here finish, and
    // cancels them if the caller is cancelled.
    coroutineScope {
        desktopConnect(this@handleVerify, verifyInfo)
    }
}

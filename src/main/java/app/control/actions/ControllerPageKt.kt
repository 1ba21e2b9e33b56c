/*
 * Builds the remote-control screen in Compose and sends every way of leaving it through one
 * teardown. VerifyContent collects the view model's state, syncs the verify info and passes both
 * to ControllerContent. ControllerContent layers the video, input overlay, screen content and
 * connect page, and hosts the power, shortcut and auto-end dialogs. Two effects react to state. A
 * successful control or demo session starts control, restores the network-display setting, scans
 * input devices and starts idle timing, while shutdown, reboot or a version update leads home.
 * navigateAndReset guards teardown with RemoteStatusFlags.isDisconnecting and shares focusView
 * with ControllerContent.
 */
@file:JvmName("ControllerPageKt")

package app.control.actions

import androidx.hilt.navigation.compose.hiltViewModel
import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import cn.i4.control.ui.page.control.ControllerViewModel
import cn.i4.control.ui.page.control.state.ControllerUIState
import cn.i4.frame.data.model.VerifyInfo
import cn.i4.remote.R
import app.control.menu3.RemoteNetworkUpdate
import app.control.connect.ConnectPage
import app.control.details.FrameRateCallback
import app.control.menu3.RemoteNetworkUpdate as ShowNetworkUpdate
import app.risk.ConnectState as ReconnectType
import app.control.relay.RelayState
import app.control.status.RemoteStatusFlags
import app.input.listener.UsbInputView
import app.state.NavControllerLocal
import app.ui.surface.ControllerScreenContent
import app.ui.surface.InputOverlay
import app.ui.surface.SyncVerifyInfo
import app.ui.surface.VideoDisplayLayer
import app.device.MmkvHolder
import app.functions.navigateWithArgs
import app.webview.ToastHelper
import keyboard.shortcut.dialog.AutoEndDialogs
import keyboard.shortcut.dialog.PowerActionDialog
import keyboard.shortcut.dialog.ShortcutDialogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import remote.status.ConnectStatus
import remote.status.RemoteCommand
import remote.status.VerifyType
import control.timing.startNoOperationTiming

/**
 * Kept at top level so it outlives any single composition. ControllerContent only releases its
 * focus and pointer capture, while navigateAndReset does the same and then sets it to null.
 * Holding a View in a static field is why the lint warning is suppressed.
 */
@SuppressLint("StaticFieldLeak")
var focusView: View? = null // 需要清除焦点和释放指针捕获的 view 引用

@Composable
fun ControllerContent(
    viewModel: ControllerViewModel,
    uiState: ControllerUIState,
    retryClick: () -> Unit = NoOpRetryClick,
    cancelClick: () -> Unit = NoOpCancelClick,
) {
    val navController = NavControllerLocal.current

    // Back handling is always enabled, so system back never pops this screen by itself;
    // BackPressHandler decides what happens.
    BackHandler(true, createControllerHolder(navController, viewModel))

    // Keyed on the status alone, so the effect restarts whenever the status changes. A restart
    // cancels a running 2-second wait below, so a status that moves on before the delay ends never
    // navigates.
    LaunchedEffect(uiState.connectState.state) {
        val connectState = uiState.connectState
        if (connectState.state == ConnectStatus.Succeeded) {
            val verifyInfo = uiState.verifyInfo
            // Other operations fall through to the check below, which returns at once because
            // Succeeded is neither shutdown nor version update.
            if (verifyInfo?.operate == RemoteCommand.Control || verifyInfo?.operate == RemoteCommand.DemoMode) {
                viewModel.setControlStarted(true)
                val remoteDetails = viewModel.remoteSave.remoteDetails
                // The stored network-display flag is copied into remoteDetails and the pointer
                // repository, then written back under ControlNetworkStatus.
                val showNetwork = MmkvHolder.mmkv.getControlNetworkStatus()
                remoteDetails.isShowRemoteNetWork = showNetwork
                viewModel.pointerRepository.updateRemoteDetails(ShowNetworkUpdate(showNetwork)(remoteDetails))
                MmkvHolder.mmkv.putBoolean("ControlNetworkStatus", showNetwork)
                // Frame-rate calculation runs only when the network display is on.
                if (showNetwork) {
                    remoteDetails.calculateFrameRateRate(FrameRateCallback(viewModel.pointerRepository))
                }
                viewModel.scanInputDevices(true)
                // When the idle timer fires, ExitControlAction leaves through navigateAndReset.
                // The return keeps a live session out of the exit path below.
                startNoOperationTiming(viewModel, ExitControlAction(navController, viewModel))
                return@LaunchedEffect
            }
        }
        val currentConnectState = uiState.connectState
        if (currentConnectState.state != ConnectStatus.ShutdownOrReboot &&
            currentConnectState.state != ConnectStatus.VersionNeedUpdateSend
        ) {
            return@LaunchedEffect
        }
        delay(2000L)
        // Of the two exit statuses, only a version update shows the success toast.
        if (uiState.connectState.isVersionNeedUpdateSend) {
            ToastHelper.showToast(R.string.control_version_update_success)
        }
        // After teardown, NavigateHomeAction checks the status again and pops back to Main_Home.
        navController.navigateAndReset(
            viewModel = viewModel,
            action = NavigateHomeAction(uiState, navController),
        )
    }

    // For a live control or demo session, a completed reconnect restarts idle timing with
    // ReconnectExitAction. Any other reconnect type closes an open auto-end dialog and cancels the
    // pending auto-end job, so the idle countdown cannot end the session while reconnecting.
    LaunchedEffect(uiState.reconnectType) {
        if (uiState.connectState.state == ConnectStatus.Succeeded) {
            val verifyInfo = uiState.verifyInfo
            if (verifyInfo?.operate == RemoteCommand.Control || verifyInfo?.operate == RemoteCommand.DemoMode) {
                if (uiState.reconnectType == ReconnectType.Complete) {
                    startNoOperationTiming(viewModel, ReconnectExitAction(navController, viewModel))
                } else {
                    if (uiState.autoEndDialogEnabled) {
                        viewModel.updateUiState(ResetUiStateUpdate)
                    }
                    viewModel.timing.autoEndJob?.cancel(null)
                }
            }
        }
    }

    val keyboardUiState by viewModel.keyboardController.uiState.collectAsState()
    val verifyInfo = uiState.verifyInfo
    // The USB input view is composed only for control or demo, and only while the shortcut-key
    // settings dialog is closed. In every other case the held view loses focus instead.
    if ((verifyInfo?.operate == RemoteCommand.Control || verifyInfo?.operate == RemoteCommand.DemoMode) &&
        !keyboardUiState.showShortcutKeysSettingDialog
    ) {
        UsbInputView(viewModel, navController, viewModel.keyboardController)
    } else {
        focusView?.let { v ->
            v.clearFocus()
            // 在Android 8.0及以上版本中，清除焦点外，还需要释放指针捕获
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.releasePointerCapture()
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        VideoDisplayLayer(viewModel)
        InputOverlay(viewModel)
        ControllerScreenContent(viewModel)
        ConnectPage(
            viewModel,
            uiState,
            createControllerHolder(navController, viewModel),
            retryClick,
            cancelClick,
        )
    }

    // Dismissing sets DisappearState. Confirming tears down with toBg set to whether the status is
    // shutdown or reboot, and the last callback tears down with toBg false.
    PowerActionDialog(
        uiState.dialogType,
        uiState.connectState.remark,
        { viewModel.updateUiState(DisappearState) },
        { navController.navigateAndReset(uiState.connectState.isShutdownOrReboot, viewModel) },
        { navController.navigateAndReset(viewModel = viewModel) },
    )

    ShortcutDialogs(viewModel.keyboardController) {
        // Saving runs on the IO dispatcher in viewModelScope, so it continues after this
        // composable leaves composition.
        viewModel.viewModelScope.launch(Dispatchers.IO) { updateCustomShortcutKeys(viewModel) }
    }

    // Continuing applies ResetControllerState and stays connected; ending goes through the normal
    // teardown.
    AutoEndDialogs(
        uiState.autoEndDialogEnabled,
        uiState.autoEndDialogCountdown,
        { viewModel.updateUiState(ResetControllerState) },
        { navController.navigateAndReset(viewModel = viewModel) },
    )
}

/**
 *  验证页内容：收集控制状态并显示控制内容
 */
@Composable
fun VerifyContent(viewModel: ControllerViewModel = hiltViewModel(), verifyInfo: VerifyInfo) {
    val uiState = viewModel.uiState.collectAsState()
    val navController = NavControllerLocal.current
    SyncVerifyInfo(viewModel, verifyInfo)

    // Retry marks the status Connecting and dispatches the verify info again through RelayState
    // with true. Cancel reopens Control_Verify with the current verify info in one case only: a
    // password, system-user or cancel verify type whose status is an account or security error.
    // Every other case tears down.
    ControllerContent(
        viewModel = viewModel,
        uiState = uiState.value,
        retryClick = {
            viewModel.updateConnectState(ConnectStatus.Connecting)
            RelayState.dispatch(VerifyInfoAction(viewModel, verifyInfo), true)
        },
        cancelClick = {
            val serverVerifyType = uiState.value.verifyInfo?.serverVerifyType
            if (serverVerifyType != null) {
                if (serverVerifyType == VerifyType.PASSWORD_VERIFY ||
                    serverVerifyType == VerifyType.SYSTEM_USER_VERIFY ||
                    serverVerifyType == VerifyType.CANCEL_VERIFY
                ) {
                    val connectState = uiState.value.connectState
                    if (connectState.state == ConnectStatus.VerifyAccountError ||
                        connectState.state == ConnectStatus.VerifySecurityError
                    ) {
                        val currentVerifyInfo = uiState.value.verifyInfo
                        if (currentVerifyInfo != null) {
                            navController.navigateWithArgs("Control_Verify", "verify_type" to currentVerifyInfo)
                        }
                    } else {
                        navController.navigateAndReset(viewModel = viewModel)
                    }
                } else {
                    navController.navigateAndReset(viewModel = viewModel)
                }
            } else {
                navController.navigateAndReset(viewModel = viewModel)
            }
        },
    )
}

/**
 * 统一处理断开连接和导航的逻辑
 */
fun NavController.navigateAndReset(toBg: Boolean = false, viewModel: ControllerViewModel? = null, action: () -> Unit = {}) {
    // The flag is never cleared in this function. A second call is therefore skipped, and its
    // action with it.
    if (!RemoteStatusFlags.isDisconnecting) { // 防止重复触发
        viewModel?.stopRecording()
        RemoteStatusFlags.connetedOpenWindow = false
        RemoteStatusFlags.isDisconnecting = true
        focusView?.let { v ->
            v.clearFocus()
            // 在Android 8.0及以上版本中，清除焦点外，还需要释放指针捕获
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.releasePointerCapture()
            }
        }
        focusView = null

        // The false argument differs from the true used for reconnect; the FinishScreenAction gets
        // toBg and the action to run.
        RelayState.dispatch(
            FinishScreenAction(toBg, this, action),
            false,
        )

    }
}

/**
 * Each call builds a new handler, so every recomposition of ControllerContent creates one for
 * BackHandler and another for ConnectPage.
 */
fun createControllerHolder(navController: NavHostController, viewModel: ControllerViewModel): BackPressHandler {
    return BackPressHandler(
        navController, viewModel,
    )
}

/** The USB key listener (Java) holds the controller as a NavController; it is the NavHostController above. */
fun createControllerHolder(navController: androidx.navigation.NavController, viewModel: ControllerViewModel): BackPressHandler =
    createControllerHolder(navController as NavHostController, viewModel)

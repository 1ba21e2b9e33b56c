/*
 * Backs the remote-control screen by holding a ControllerUIState in a MutableStateFlow that every
 * handler reads and writes through update. When an owner is injected, it routes bus events and
 * packet callbacks to handler objects built with this view model. Connection-state changes flow
 * into onConnectStateChanged, which clears stale verification, reports relay disconnect errors,
 * starts the foreground service, opens the transfer or command screen, and runs a countdown job.
 * It also tracks external input devices and can switch to pointer mode when a mouse is present.
 * onCleared unregisters the device listener, reports the final state, and cancels jobs and shared
 * session state.
 */
package cn.i4.control.ui.page.control

import app.control.actions.ConnectStateUpdate
import app.control.actions.RefreshCountReset
import app.control.actions.waitCountdown
import android.content.Intent
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.sms.verify.LifecycleViewModel
import cn.i4.control.ui.page.control.state.ControllerUIState
import cn.i4.control.ui.page.control.state.NoOperationTimeData
import cn.i4.frame.data.model.enums.ConnectStateValue
import cn.i4.frame.service.RemoteControllerService
import cn.i4.remote.R
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import app.state.NavControllerProvider
import app.state.RemoteControlState
import app.connect.ConnectFlags
import app.remote.packet.Listeners
import app.common.runSafely
import app.gesture.custom.GestureInputHolder
import app.gesture.custom.setAnimationSpec
import app.helper.launchBlock
import helper.observeEvent
import helper.postEvent
import app.input.DeviceChangeListener
import app.input.InputDeviceUtils
import app.keyboard.control.KeyboardShortcutViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.control.menu3.ControlMenuItem
import app.control.menu3.MenuController
import app.risk.InputMode
import app.verify.devices.ClearDeviceVerifyTask
import app.verify.devices.SaveVerifyInfoTask
import app.functions.navigateWithPairArg
import kotlinx.coroutines.Dispatchers
import observer.AppActiveHandler
import app.control.viewmodel.ConnectRetryHandler
import app.control.viewmodel.ConnectStateHandler
import app.control.viewmodel.ConnectStepHandler
import app.control.viewmodel.ConnectingFlagHandler
import app.control.viewmodel.DesktopSizeHandler
import app.control.viewmodel.DeviceOnlineHandler
import app.control.viewmodel.RelayPackHandler
import app.control.viewmodel.DismissDialogHandler
import app.control.viewmodel.FunctionObserver
import app.control.viewmodel.ConnectionResultHandler
import observer.OrientationHandler
import app.control.viewmodel.RecordTimeHandler
import app.control.viewmodel.ServerVerifyTypeHandler
import app.control.viewmodel.VerifyInfoHandler
import app.pointer.drag.PointerController
import proto.DesktopExtensions
import remote.listener.ConnectionListener
import remote.listener.FilterController
import remote.listener.VerifyListener
import app.util.StringResolver
import app.ui.state.LoadState
import app.desktop.ClipboardWatcher
import app.desktop.SessionState
import remote.status.ConnectStatus
import remote.status.RelayErrorCode
import remote.status.RemoteCommand
import remote.status.VerifyScene
import app.device.MmkvHolder
import app.webview.ToastHelper
import app.ui.surface.setKeyboardVisible
import app.desktop.state.VideoSessionState

/**
 * The handlers registered in onOwnerInjected receive this instance, so they share its state flow,
 * jobs and active flag.
 */
class ControllerViewModel(
    @JvmField
    val inputGestureStore: GestureInputHolder,
    val eventBus: KeyboardShortcutViewModel,
    val pointerRepository: MenuController,
    @JvmField
    val deviceRepository: PointerController,
    val controllerRepository: VerifyListener,
    val reconnectRepository: FilterController,
    val remoteSave: RemoteControlState,
    val loggerRepository: ConnectionListener,
) : LifecycleViewModel() {

    /**
     * Holds the countdown coroutine started when the state ordinal is 3; any other ordinal cancels
     * it, and onCleared cancels it too.
     */
    var statusJob: Job? = null
    var transferJob: Job? = null
    var calculateJob: Job? = null
    /**
     * Mutable source of truth; uiState is the read-only view of the same flow, and all writes go
     * through update.
     */
    val uiStateFlow = MutableStateFlow(ControllerUIState())
    val uiState = uiStateFlow.asStateFlow()
    /**
     * Stays null until scanInputDevices(true) runs; the null check there keeps the listener from
     * being registered twice, and onCleared unregisters it and resets it to null.
     */
    var inputDeviceListener: DeviceChangeListener? = null
    val noOperationTimeData = NoOperationTimeData()
    /**
     * When false, onConnectStateChanged returns before changing state, reporting, navigating or
     * touching the countdown.
     */
    var active: Boolean = true
    /**
     * These three getters return the constructor dependencies under other names.
     */
    val menuController: MenuController get() = pointerRepository
    val keyboardController: KeyboardShortcutViewModel get() = eventBus
    val controllerHolder: GestureInputHolder get() = inputGestureStore

    /**
     * Global session flags are reset at construction, so values left over from an earlier session
     * do not carry into this one.
     */
    init {
        ConnectFlags.activeDisconnection = false
        VideoSessionState.supportedEncodings.remove(8)
        VideoSessionState.renderEnabled = true
        VideoSessionState.needsRedraw = false
    }

    /**
     * Each observer is tied to the owner's lifecycle; only MqttDeviceChange is sticky, so it also
     * receives the last value posted before registration.
     */
    override fun onOwnerInjected(owner: LifecycleOwner) {
        observeEvent(owner, "TransferConnectState", false, FunctionObserver(ConnectStateHandler(this)))

        // 观察验证完成事件
        observeEvent(owner, "FinishVerifyInfo", false, FunctionObserver(VerifyInfoHandler(this)))

        observeEvent(owner, "TransferVerifyType", false, FunctionObserver(ServerVerifyTypeHandler(this)))

        // 观察屏幕方向变化
        observeEvent(owner, "Orientation", false, FunctionObserver(OrientationHandler(this)))

        // 观察网络变化
        observeEvent(owner, "NetworkChange", false, FunctionObserver(ConnectionResultHandler(this)))

        // 观察设备变化消息（粘性事件）
        observeEvent(owner, "MqttDeviceChange", true, FunctionObserver(DeviceOnlineHandler(this)))

        // 观察当前应用是否处于活动状态
        observeEvent(owner, "AppActiveChange", false, FunctionObserver(AppActiveHandler(this)))

        // 接受退出事件
        observeEvent(owner, "ExitRemoteController", false, FunctionObserver(DismissDialogHandler))

        // 注册连接相关回调
        Listeners.onFlagChanged = ConnectRetryHandler(this)

        // 监听桌面尺寸
        Listeners.onSizeChanged = DesktopSizeHandler(this)

        Listeners.onEnabledChanged = ConnectingFlagHandler(this)

        observeEvent(owner, "MainExeFormType", false, FunctionObserver(RelayPackHandler(this)))

        observeEvent(owner, "ConnectingStepState", false, FunctionObserver(ConnectStepHandler(this)))

        observeEvent(owner, "NoOperationBus", false, FunctionObserver(RecordTimeHandler(this)))
    }

    /**
     * value is captured before any update in this call, so the isConnSuccess check below sees the
     * state from before this event, while current further down re-reads it afterwards.
     */
    fun onConnectStateChanged(state: ConnectStateValue) {
        LogUtils.d("发送状态变化消息: $state")
        val value = uiState.value
        if (!active) return
        when {
            // A version-update state with a VersionUpdate operation sends the update power action
            // and stores VersionNeedUpdateSend instead of the incoming state.
            state.isVersionNeedUpdate && value.verifyInfo?.operate == RemoteCommand.VersionUpdate -> {
                inputGestureStore.inputController.sendPowerAction(
                    action = DesktopExtensions.PowerControl.Action.ACTION_APP_UPDATE
                )
                updateConnectState(ConnectStatus.VersionNeedUpdateSend)
            }

            else -> if (!ConnectFlags.activeDisconnection && !value.connectState.isShutdownOrReboot) {
                // A security-code error blanks the cached code and deletes the saved verification
                // for the device; with no verifyInfo, the task gets an empty device code.
                if (state.isVerifySecurityError) {
                    value.verifyInfo?.securityCode = ""
                    runSafely(
                        ClearDeviceVerifyTask(
                            deviceCode = value.verifyInfo?.deviceCode ?: "",
                            verifyWay = VerifyScene.DevicesSecurityCode
                        )
                    )
                }
                if (state.isVerifyAccountError) {
                    runSafely(
                        ClearDeviceVerifyTask(
                            deviceCode = value.verifyInfo?.deviceCode ?: "",
                            verifyWay = VerifyScene.DevicesAccount
                        )
                    )
                }
                update(ConnectStateUpdate(state))
            }
        }
        // A new state that arrives after a successful connection counts as a disconnect; the load
        // state becomes Error unless the disconnect was user-initiated.
        if (value.isConnSuccess) {
            // 成功状态，再次出现其他状态需要上报
            when {
                !ConnectFlags.activeDisconnection -> update { copy(loadState = LoadState.Error) }
            }
            // Example: a user-initiated disconnect reports ActiveDisconnection, and any other case
            // reports OtherDisconnectErrors. The report is sent only when the relay-log switch is
            // on.
            val errorCode = if (ConnectFlags.activeDisconnection)
                RelayErrorCode.ActiveDisconnection.errorCode
            else
                RelayErrorCode.OtherDisconnectErrors.errorCode
            val shouldUploadRelayLog = ConnectFlags.remoteClientVerify.relayLogUploadSwitch()
            if (shouldUploadRelayLog) {
                loggerRepository.onError(errorCode = errorCode)
            }
        }
        // Per the comments, ordinal 0 is connection established and 3 refreshes the countdown;
        // every other ordinal only cancels the countdown job.
        when (state.state.ordinal) {
            0 -> {
                // The clipboard watcher job is stored in SessionState so that onCleared can cancel
                // it.
                SessionState.activeConnection = launchBlock(block = ClipboardWatcher(null))
                // 连接建立
                value.verifyInfo?.let { loggerRepository.onVerified(info = it) }
                // 标记连接成功
                update { copy(isConnSuccess = true) }
                postEvent(
                    "finish_lately" to true,
                )
                // From Android O, a service started while the app may be in the background must
                // use startForegroundService; older versions use startService.
                val intent = Intent(
                    /* packageContext = */ Utils.getApp(),
                    /* cls = */ RemoteControllerService::class.java
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Utils.getApp().startForegroundService(intent)
                } else {
                    Utils.getApp().startService(intent)
                }
                // 发送验证信息
                val info = remoteSave.verifyInfo
                // The saved verification comes from remoteSave, not from the UI state.
                runSafely(
                    SaveVerifyInfoTask(
                        verifyInfo = info
                    )
                )
                // 判断操作类型走向
                val current = uiState.value
                // Routing depends on the operation requested in verifyInfo; any operation other
                // than file transfer or command stays on this screen.
                when (current.verifyInfo?.operate) {
                    RemoteCommand.FileTransfer -> {
                        // The device code is stored globally before navigating. Nothing happens if
                        // the main activity cannot be found.
                        current.verifyInfo?.deviceCode?.let {
                            ConnectFlags.defaultDeviceCode = it
                        }
                        NavControllerProvider.findMainActivity()?.navigate("Transfer_Main")
                    }

                    RemoteCommand.Command -> {
                        // 获取连接设备信息
                        remoteSave.deviceInfo?.let {
                            NavControllerProvider.findMainActivity()?.navigateWithPairArg(
                                route = "Control_Cmd",
                                args = "device" to it
                            )
                        }
                    }

                    else -> {}
                }
            }

            3 -> {
                // 刷新显示时间倒数
                update(RefreshCountReset)
                // The countdown runs on the IO dispatcher inside viewModelScope, so it also ends
                // when the view model is cleared.
                statusJob = viewModelScope.launch(
                    Dispatchers.IO,
                    block = { waitCountdown(this@ControllerViewModel) }
                )
            }

            else -> {
                statusJob?.cancel()
            }
        }
    }

    /**
     * 扫描已连接的外部输入设备
     *
     * @param showToast 是否提示设备变化；为 true 时先清空设备表，并注册插拔监听
     */
    fun scanInputDevices(showToast: Boolean) {
        // With showToast true, the device map is rebuilt from scratch, so devices unplugged
        // earlier do not linger.
        if (showToast) {
            InputDeviceUtils.getDeviceMap().clear()
        }
        InputDeviceUtils.inputManager.run {
            inputDeviceIds.forEach {
                val device = getInputDevice(it)
                // Only external devices are recorded and handled; built-in inputs are skipped.
                if (device != null && device.isExternal) {
                    // 注册设备
                    InputDeviceUtils.getDeviceMap()[it] = device
                    handleInputDevice(
                        isStart = showToast,
                        id = it,
                    )
                }
            }
            // The counter is bumped on every scan, so observers of requesterUsbFocus see a change
            // even when the device set is the same.
            eventBus.updateUiState { it.copy(requesterUsbFocus = it.requesterUsbFocus + 1) }
            // 注册监听
            if (inputDeviceListener == null && showToast) {
                // Hot-plug events call handleInputDevice with isStart left at its default of true,
                // so they always show a toast.
                inputDeviceListener = DeviceChangeListener { above, id ->
                    handleInputDevice(
                        id = id,
                        above = above
                    )
                }.apply {
                    // With a null handler, InputManager delivers callbacks on the calling thread's
                    // looper.
                    registerInputDeviceListener(this, null)
                }
            }
        }
    }

    /**
     * StateFlow.update may run the lambda more than once under contention, so the lambda must not
     * have side effects.
     */
    fun update(function: ControllerUIState.() -> ControllerUIState) {
        uiStateFlow.update(function)
    }

    /**
     * The status's remark becomes the message paired with it in ConnectStateValue.
     */
    fun updateConnectState(status: ConnectStatus) {
        update { copy(connectState = ConnectStateValue(status, status.remark)) }
    }

    /**
     * 处理输入设备
     *
     * @param above 是否是插入设备
     * @param isStart 是否提示设备变化
     * @param id 设备 id
     */
    private fun handleInputDevice(
        isStart: Boolean = true,
        above: Boolean = true,
        id: Int,
    ) {
        // In demo mode the event is ignored completely, including removing the unplugged device
        // from the map.
        if (inputGestureStore.gestureState.value.demoMode) {
            return
        }
        // The device is looked up before it is removed at the end, so a disconnect toast can still
        // show its name; an unknown id gives an empty name.
        val device = InputDeviceUtils.getDeviceMap()[id]
        val deviceName = device?.name.orEmpty()
        // 插入设备时收起键盘
        if (above && isStart) {
            setKeyboardVisible(eventBus, false)
        }
        // An initial scan with isStart false only records devices, with no toast, keyboard change
        // or mode switch.
        if (isStart) {
            // 已处于指针模式时直接提示连接或断开
            if (MmkvHolder.mmkv.getBoolean("ControlModePointerTouch", true)) {
                val content = when {
                    above -> StringResolver.getString(R.string.control_usb_devices_connect, null)

                    else -> StringResolver.getString(R.string.control_usb_devices_disconnect, null)
                }
                ToastHelper.showToast(String.format(content, deviceName))
            } else {
                when {
                    // 插入鼠标时切换到指针模式
                    above -> {
                        // The switch happens if any recorded device is a mouse, not only the one
                        // just plugged in; a keyboard alone gives no toast.
                        if (InputDeviceUtils.getDeviceMap().values.any {
                                InputDeviceUtils.isMouse(it)
                            }
                        ) {
                            ToastHelper.showToast(
                                String.format(
                                    StringResolver.getString(R.string.control_usb_devices_change_point, null),
                                    deviceName
                                ),
                            )
                            // The menu bars are restored with the pointer item at position 0 and
                            // the mouse item at position 1.
                            pointerRepository.restoreMenuBars(
                                Pair(0, ControlMenuItem.PointerOnItem),
                                Pair(1, ControlMenuItem.MouseOffItem),
                            )
                            inputGestureStore.gestureState.setAnimationSpec(InputMode.PointerMode)
                            // Persisting true sends later insertions down the plain-toast branch
                            // above.
                            MmkvHolder.mmkv.putBoolean("ControlModePointerTouch", true)
                        }
                    }
                    // 设备断开提示
                    else -> {
                        ToastHelper.showToast(
                            String.format(
                                StringResolver.getString(R.string.control_usb_devices_disconnect, null),
                                deviceName
                            )
                        )
                    }
                }
            }
        }
        // Removal happens last so that the toast above could still read the device name.
        if (!above) {
            InputDeviceUtils.getDeviceMap().remove(id)
        }
    }

    /**
     * Teardown order: stop device callbacks, report the final state, destroy the listeners, cancel
     * jobs, then reset shared session state.
     */
    override fun onCleared() {
        super.onCleared()
        InputDeviceUtils.inputManager.run {
            inputDeviceListener?.let {
                unregisterInputDeviceListener(it)
            }
        }
        inputDeviceListener = null
        // The final connection state is reported only if verification info exists.
        uiState.value.verifyInfo?.let {
            loggerRepository.onConnectStateChanged(
                state = uiState.value.connectState,
                verifyInfo = it
            )
        }
        controllerRepository.onDestroy()
        transferJob?.cancel()
        inputGestureStore.job?.cancel()
        statusJob?.cancel()
        loggerRepository.onDestroy()
        remoteSave.remoteDetails.calculateJob?.cancel()
        // The shared clipboard job and status text are reset, so the next session starts without
        // them.
        SessionState.activeConnection?.cancel()
        SessionState.activeConnection = null
        SessionState.statusText = ""
    }
}

/*
 * Shows one remote device's detail page and turns taps on its controls into navigation, dialogs or
 * state changes. DevicesDetailRoute owns the view model: on create it loads the device once, then
 * passes retry, refresh and operation callbacks to DevicesDetailContent, which only draws from the
 * given state. Each operation tap first passes a gate that checks connection, version and client
 * verification. It then runs its branch and sends a numeric event report. navigateToVerify is a
 * separate helper that opens the control route with a chosen verification scene.
 */
package devicedetail

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel
import cn.i4.control.ui.page.device_detail.uistate.DevicesDetailUiState
import cn.i4.frame.data.model.DeviceInfo
import cn.i4.frame.data.model.VerifyInfo
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.remote.R
import cn.i4.remote.component.graphics.WebData
import click.singleClickable
import connect.ConnectFlags
import app.risk.ControlType
import app.devicecontrol.CommandNavAction
import app.devicecontrol.DemoModeNavAction
import app.devicecontrol.DetailDialog
import app.devicecontrol.NetworkGuard
import app.devicecontrol.FileTransferNavAction
import app.devicecontrol.LockRemoteAction
import app.devicecontrol.NavigateToControlAction
import deviceoperate.PanCommand
import app.devicecontrol.PcVersionCheckAction
import app.devicecontrol.RebootStateUpdate
import app.devicecontrol.ShowShutdownDialog
import app.devicecontrol.VersionDisabledStateUpdater
import deviceutils.findDeviceVerify
import app.helper.getUpdatePriorityForVersion
import app.risk.isUpdateAvailable
import app.transfer.util.hasEnoughStorage
import app.remote.handshake.RemoteState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.functions.navigateWithListArgs
import androidx.navigation.NavController
import app.functions.navigateWithPairArg
import navigation.LocalNavController
import remote.status.RemoteCommand
import remote.status.VerifyScene
import app.priority.Priority
import app.report.sendReport
import app.systemui.rememberBarController
import app.systemui.setStatusBarColor
import text.AppText
import theme.LocalAppColors
import app.webview.ToastHelper
import app.ui.state.StateLayout
import app.ui.state.SwipeRefreshLayout
import app.ui.state.TitleBar

/**
 * Stateless layout: a title bar, then a swipe-refresh area around a StateLayout whose error slot
 * shows the remote boot content, and whose loading slot draws nothing.
 */
@Composable
fun DevicesDetailContent(
    state: DevicesDetailUiState,
    onRetryClick: () -> Unit = {},
    pullRefresh: () -> Unit = {},
    operateEvent: (ControlType) -> Unit = {},
    clickRemoteBoot: () -> Unit = {},
    clickHowRemoteBoot: () -> Unit = {},
) {
    // Read from the composition so the settings link can navigate without the caller passing a
    // controller.
    val navController = LocalNavController.current
    Column(modifier = Modifier.fillMaxSize().background(LocalAppColors.current.backgroundColor)) {
        //顶部导航栏
        TitleBar(
            endLayout = {
                if (state.devices != null) {
                    // The settings link, and so its click handler, is only built once
                    // state.devices is non-null.
                    val text = stringResource(R.string.public_setting)
                    AppText(
                        text = text,
                        modifier = Modifier
                            .padding(end = 13.dp)
                            .singleClickable(onClick = NavigateToControlSetting(navController, state))
                            .padding(5.dp),
                    )
                }
            },
        )

        // refreshState drives the pull indicator, and a pull calls the route's pullRefresh.
        SwipeRefreshLayout(
            refreshState = state.refreshState,
            onRefresh = pullRefresh,
            modifier = Modifier.fillMaxSize(),
        ) {
            // pageState picks which slot is shown: the device content, the remote boot error
            // content, or the empty loading slot.
            StateLayout(
                pageState = state.pageState,
                onRetryClick = onRetryClick,
                error = {
                    RemoteBootPageContent(
                        clickRemoteBoot = clickRemoteBoot,
                        clickHowRemoteBoot = clickHowRemoteBoot,
                    )
                },
                loading = {},
                modifier = Modifier.fillMaxSize(),
            ) {
                DeviceDetailPageContent(
                    uiState = state,
                    operateEvent = operateEvent,
                )
            }
        }
    }
}

/** Time of the last accepted "how to remote boot" tap. */
private var lastClickTime = 0L

/**
 * Stateful entry point that connects the view model's state and actions to DevicesDetailContent
 * and draws the view model's dialogs on top.
 */
@Composable
fun DevicesDetailRoute(
    deviceCode: String?,
    deviceList: List<DeviceInfo>?,
    viewModel: DevicesDetailViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    val navController = LocalNavController.current
    val uiController = rememberBarController()
    val barColor = LocalAppColors.current.backgroundColor
    val scope = rememberCoroutineScope()
    // On each create the lifecycle owner and deviceList are handed to the view model again. The
    // device is only stored and requested while the state holds no device code, so a recreated
    // screen keeps its loaded data.
    LifecycleEventsEffect(onCreate = { owner ->
        viewModel.injectLifecycleOwner(owner)
        deviceCode?.let {
            // only load the device once
            if (viewModel.uiState.value.deviceCode == null) {
                viewModel.updateState(DeviceCodeStateUpdater(it))
                viewModel.requestDeviceInfo(it)
            }
        }
        deviceList?.let {
            viewModel.deviceList = it
        }
        scope.launch {
            setStatusBarColor(uiController, barColor, true)
        }
    })
    // Retry calls requestDeviceInfo and a pull calls refreshDeviceInfo, so each path can update
    // page state differently.
    val retryClick: () -> Unit = {
        viewModel.requestDeviceInfo(deviceCode ?: "")
    }
    val pullRefresh: () -> Unit = {
        viewModel.refreshDeviceInfo(deviceCode ?: "")
    }

    // Gate order: a connection in progress shows a toast and stops. A loaded device with an
    // available update stops. A protocol priority other than Normal stops. A disabled client
    // verification flag stops. With no loaded device, the version checks are skipped.
    val operateEvent: (ControlType) -> Unit = operate@{ type ->
        val connectionCode = viewModel.uiState.value.devices?.connectionCode ?: ""
        val canEvent = if (RemoteState.connecting) {
            ToastHelper.showToast(R.string.public_frequent_connect)
            false
        } else {
            val devices = viewModel.uiState.value.devices
            val versionAllowed = if (devices == null) {
                true
            } else {
                // The result is written to appVersion on every tap, so a later tap with no update
                // clears the flag.
                val isVersionUpdate = isUpdateAvailable(devices.version)
                viewModel._uiState.update { it.copy(appVersion = isVersionUpdate) }
                if (isVersionUpdate) {
                    false
                } else {
                    // The priority is stored in protocolVersion before it is tested, so a blocking
                    // priority stays visible in the state.
                    val priority = getUpdatePriorityForVersion(devices.protocolVersion)
                    // 更新优先级
                    viewModel._uiState.update { it.copy(protocolVersion = priority) }
                    priority == Priority.Normal
                }
            }
            if (!versionAllowed) {
                false
            } else if (ConnectFlags.remoteClientVerify.disabled()) {
                viewModel.updateState(VersionDisabledStateUpdater)
                false
            } else {
                true
            }
        }
        // No branch runs and no report is sent unless every check above passed.
        if (canEvent) {
            when (type) {
                ControlType.Command -> {
                    // Command, LockPC and UpdatePC use checkNetworkThen. Watch, Control and
                    // Transport instead use checkMobileNetWarn with the view model.
                    NetworkGuard.checkNetworkThen(
                        CommandNavAction(
                            navController,
                            connectionCode,
                        ),
                    )
                }

                ControlType.Watch -> {
                    // PanCommand is set before the network check, so it holds the chosen command
                    // whether or not navigation then goes ahead.
                    PanCommand = RemoteCommand.DemoMode
                    NetworkGuard.checkMobileNetWarn(
                        viewModel,
                        DemoModeNavAction(
                            navController,
                            connectionCode,
                        ),
                    )
                }

                ControlType.Control -> {
                    PanCommand = RemoteCommand.Control
                    NetworkGuard.checkMobileNetWarn(
                        viewModel,
                        NavigateToControlAction(
                            navController,
                            connectionCode,
                        ),
                    )
                }

                ControlType.Reboot -> {
                    // Reboot and Shutdown only change the view model state and skip any network
                    // check here.
                    viewModel.updateState(RebootStateUpdate)
                }

                ControlType.Shutdown -> {
                    viewModel.updateState(ShowShutdownDialog)
                }

                ControlType.LockPC -> {
                    NetworkGuard.checkNetworkThen(
                        LockRemoteAction(
                            viewModel,
                        ),
                    )
                }

                ControlType.Transport -> {
                    // Returning from the labelled lambda also skips the event report below, so a
                    // Transport tap with storage full is never reported.
                    if (!hasEnoughStorage(0L, 3)) {
                        ToastHelper.showToast(R.string.public_memory_full)
                        return@operate
                    }
                    PanCommand = RemoteCommand.FileTransfer
                    NetworkGuard.checkMobileNetWarn(
                        viewModel,
                        FileTransferNavAction(
                            navController,
                            connectionCode,
                        ),
                    )
                }

                ControlType.UpdatePC -> {
                    NetworkGuard.checkNetworkThen(
                        PcVersionCheckAction(
                            viewModel,
                        ),
                    )
                }

                ControlType.SafetyReport -> {
                    // Only navigates when the device has a safety report. SafetyReport has no
                    // event code.
                    viewModel.uiState.value.devices?.clientSafetyReport?.let { clientSafetyReport ->
                        // an empty remark falls back to the device name
                        val remark = viewModel.uiState.value.devices?.remark
                        // Example: remark "" uses deviceName, and remark "Office" is kept. A null
                        // remark stays null and is sent as an empty name below.
                        val deviceName = if (remark != null && remark.isEmpty()) {
                            viewModel.uiState.value.devices?.deviceName
                        } else {
                            remark
                        }
                        navController.navigateWithListArgs(
                            "DeviceSafetyReport",
                            listOf(
                                Pair("DeviceSafetyReport", clientSafetyReport),
                                Pair("DeviceName", deviceName ?: ""),
                            ),
                        )
                    }
                }

                else -> {}
            }

            // Types not listed map to null and send no report. A code is sent as soon as the
            // branch has run, before any network check decides whether to navigate.
            val eventCode = when (type) {
                ControlType.Control -> 20000
                ControlType.Watch -> 20001
                ControlType.Shutdown -> 20002
                ControlType.Reboot -> 20003
                ControlType.LockPC -> 20004
                ControlType.UpdatePC -> 20005
                ControlType.Command -> 20006
                ControlType.Transport -> 30_000
                else -> null
            }
            eventCode?.let { it1 -> sendReport(it1) }
        }
    }
    // Debounce against a top-level timestamp shared by every instance of this screen. Example:
    // with lastClickTime 0, a tap at 10000 passes, a tap at 10300 is ignored (300 < 500), and a
    // tap at 10500 passes.
    val clickHowRemoteBoot: () -> Unit = {
        val currentTimeMillis = System.currentTimeMillis()
        // ignore repeated clicks within 500 ms
        if (currentTimeMillis - lastClickTime >= 500L) {
            lastClickTime = currentTimeMillis
            navController.navigateWithPairArg(
                "Setting_Web",
                Pair("WebDataArg", WebData("https://www.remotehelp.example/news_detail_51656.html")),
            )
        }
    }

    // clickRemoteBoot goes straight to the view model, while the other callbacks add the checks
    // defined above.
    DevicesDetailContent(
        state = state,
        onRetryClick = retryClick,
        pullRefresh = pullRefresh,
        operateEvent = operateEvent,
        clickRemoteBoot = viewModel::clickRemoteBoot,
        clickHowRemoteBoot = clickHowRemoteBoot,
    )

    // Drawn after the content, so dialogs raised by updateState calls such as ShowShutdownDialog
    // appear over the page.
    viewModel.DetailDialog(state)
}

/**
 * Does nothing for a null connection code. Otherwise it builds a VerifyInfo and opens the
 * "Control" route with it under "verify_info".
 */
fun NavController.navigateToVerify(connectionCode: String?, operate: RemoteCommand) {
    if (connectionCode != null) {
        val deviceVerify = findDeviceVerify(connectionCode)
        // A stored verify record with previousVerify equal to 1 selects the account scene. No
        // record, or any other value, selects the security code scene.
        val verifyScene = if (deviceVerify != null && deviceVerify.previousVerify == 1) {
            VerifyScene.DevicesAccount
        } else {
            VerifyScene.DevicesSecurityCode
        }
        val verifyInfo = VerifyInfo(
            verifyScene,
            connectionCode,
            operate,
        )
        navigateWithPairArg(
            "Control",
            Pair("verify_info", verifyInfo),
        )
    }
}

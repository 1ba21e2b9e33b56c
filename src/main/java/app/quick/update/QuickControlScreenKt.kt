/*
 * Runs the quick-control screen: it ties a QuickControlViewModel to a stateless layout and to a
 * set of alert dialogs. On every resume it reloads the saved quick-connection history from MMKV
 * and pushes it into state. While the dropdown is open, it also refreshes the dropdown
 * suggestions. User actions become ViewModel.updateState calls with update objects. The connect
 * click runs a login-detect coroutine on the IO dispatcher, unless registration was refused, in
 * which case it shows a toast. Deleting a history entry removes it from a copied list and from
 * storage, then loads the copy back into state.
 */
package app.quick.update

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import cn.i4.frame.data.mmkv.QuickInfo
import cn.i4.frame.data.model.RemoteClientVerify
import cn.i4.frame.data.model.VerifyInfo
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.main.ui.page.quick.ControlUiState
import cn.i4.main.ui.page.quick.QuickControlViewModel
import cn.i4.remote.R
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import app.common.removeSpaces
import app.common.runSafely
import app.coroutines.CoroutineLauncher
import app.device.MmkvHolder
import app.dropdown.showAlertDialogs
import app.dropdown.QuickControlContent as ControlPanel
import app.functions.navigateWithPairArg
import app.helper.registrationRefused
import app.helper.postEvent
import app.verify.devices.RemoveQuickInfoTask
import app.remote.modifier.clickWithDelay
import app.report.sendReport
import app.state.LocalNavController
import app.theme.LocalAppColors
import app.ui.state.TitleBar
import app.ui.text.TextWithFontSize
import app.ui.text.TextWithLineHeight
import app.ui.verify.ClientVerifyCard
import app.webview.ToastHelper
import app.device2.WindowUtils
import remote.status.VerifyScene

@Composable
fun QuickControlScreen(viewModel: QuickControlViewModel) {

    // This is a snapshot taken at composition. Lambdas that read uiState (the connect handler,
    // navigateToVerify, deleteQuickHistoryCode) see the last recomposed state, while code that
    // reads viewModel.uiState.value sees the current one.
    val uiState = viewModel.uiState.collectAsState().value
    val remoteVersion by viewModel.versionRepository.updateSource.collectAsState()
    val navController = LocalNavController.current
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    // Reloads the history on each resume. A missing key decodes to null, then to "", and gives an
    // empty list; malformed JSON is caught and also gives an empty list, so bad stored data never
    // breaks the screen.
    LifecycleEventsEffect(
        onResume = {
            val encoded = MmkvHolder.mmkv.decodeString("QuickInfoSave") ?: ""
            val list = encoded.takeIf { it.isNotEmpty() }?.let {
                // The anonymous TypeToken subclass keeps the generic List<QuickInfo> type, so Gson
                // builds QuickInfo elements instead of maps.
                try {
                    GsonUtils.fromJson<List<QuickInfo>>(
                        it,
                        object : TypeToken<List<QuickInfo>>() {}.type
                    )
                } catch (e: Exception) {
                    arrayListOf<QuickInfo>()
                }
            } ?: arrayListOf()

            viewModel.updateState(QuickListUpdate(list))

            if (viewModel.uiState.value.dropdownExpand) {
                // The dropdown is refreshed only while it is expanded. A blank code such as "  "
                // trims to empty and shows the whole list; any other code filters the list by that
                // code.
                if (viewModel.uiState.value.deviceCode.trim().isEmpty()) {
                    viewModel.updateState(QuickSaveListUpdate(list))
                } else {
                    viewModel.filterQuickSave(viewModel.uiState.value.deviceCode, false)
                }
            }
        }
    )

    // Sets the typed text first, so the filter always runs against the new code. A blank value
    // clears the suggestions through EmptyUpdate.
    val onDeviceValueChangeLambda: (String) -> Unit = { value ->
        // 更新 UI 状态
        viewModel.updateState(DeviceCodeFilterUpdate(value))

        // 过滤历史记录
        if (value.trim().isEmpty()) {
            viewModel.updateState(EmptyUpdate)
        } else {
            viewModel.filterQuickSave(value, false)
        }
    }

    QuickControlContent(
        uiState = uiState,
        remoteVersion = remoteVersion,
        onEyeClick = {
            viewModel.updateState(TogglePasswordVisibility)
        },
        quickControl = {
            WindowUtils.toggleKeyboard(context, false)
            if (registrationRefused) {
                // When registration was refused, connecting is skipped and a long toast is shown.
                // The keyboard is hidden before this check, so it closes in both branches.
                ToastHelper.toastLazy
                    .setDurationIsLong(true)
                    .show(R.string.public_network_connection_error)
            } else {
                // The handler captures the uiState snapshot from this composition, not a later
                // state.
                val connectHandler = ConnectClickHandler(
                    uiState = uiState,
                    viewModel = viewModel,
                    navController = navController
                )
                // Because the detect-login work runs in viewModelScope, it is cancelled along with
                // the ViewModel.
                CoroutineLauncher.launch(
                    scope = viewModel.viewModelScope,
                    dispatcher = Dispatchers.IO,
                    coroutine = QuickControlDetectLoginCoroutine(viewModel, connectHandler)
                )
            }
        },
        onDropdownExpand = {
            viewModel.toggleDropdownExpand()
        },
        onDropdownUp = {
            viewModel.updateState(IdleUpdate)
        },
        onItemClick = { quickInfo ->
            focusManager.clearFocus(false)
            viewModel.updateState(SetDeviceCodeDigitsUpdate(quickInfo))
            viewModel.updateState(SetVerifyCodeUpdate(quickInfo))
            viewModel.toggleDropdownExpand()
            // 上报下拉项点击
            sendReport(40000)
        },
        deleteDropdownItem = { string ->
            viewModel.updateState(SetPendingTextUpdate(string))
        },
        onDeviceValueChange = onDeviceValueChangeLambda,
        onVerifyValueChange = { value ->
            viewModel.updateState(SanitizeVerifyCodeUpdate(value))
        },
    )

    val preLoginDialog = uiState.preLoginDialog
    // Each dismiss or confirm maps to one state update. The mobile-network warning goes on to
    // verification with the captured uiState, and the version-stop click also posts
    // HomeVersionUpdate.
    showAlertDialogs(
        mobileDialog = uiState.mobileDialog,
        preLoginDialog = preLoginDialog,
        disabledDialog = uiState.disabledDialog,
        deleteQuickHistoryDialog = uiState.deleteQuickHistoryDialog,
        mobileNetWarnDismiss = { viewModel.updateState(ResetDeviceStateUpdate) },
        appVersionStopDismiss = { viewModel.updateState(ResetFlagsUpdate) },
        mobileNetWarnEvent = { navigateToVerify(navController, uiState) },
        preLoginDismissRequest = { viewModel.updateState(ResetUiStateUpdate) },
        appVersionStopClick = {
            viewModel.updateState(ResetFlagsUpdate)
            postEvent("HomeVersionUpdate" to true)
        },
        deleteQuickHistoryDismiss = { viewModel.updateState(ClearUiStateUpdate) },
        deleteQuickHistoryClick = {
            viewModel.updateState(ClearEditStateUpdate)
            val deleteQuickHistoryCodeList = uiState.deleteQuickHistoryCode
            val deepCopyList = ArrayList(viewModel.uiState.value.quickList)
            val matchItem = deepCopyList.find {
                // Codes are compared with spaces removed, so "123 456" matches "123456". find
                // returns only the first match.
                removeSpaces(it.deviceCode) == removeSpaces(deleteQuickHistoryCodeList)
            }

            if (matchItem != null) {
                // ArrayList(...) copies the list but not its items, so only the copy loses the
                // entry. RemoveQuickInfoTask, run through runSafely, removes the stored entry, and
                // the copy then replaces quickList.
                deepCopyList.remove(matchItem)
            }

            runSafely(RemoveQuickInfoTask(deleteQuickHistoryCodeList))
            viewModel.updateState(LoadQuickInfoListUpdate(deepCopyList))
        }
    )
}

//前往验证
fun navigateToVerify(
    navController: NavController,
    state: ControlUiState
) {
    val deviceCode = state.deviceCode
    val verifyCode = state.verifyCode
    // The device and verify codes come straight from state without trimming, and the verify code
    // is passed as quickCode under the QuickControl scene.
    val verifyInfo = VerifyInfo(VerifyScene.QuickControl, deviceCode, quickCode = verifyCode)
    // Opens the "Control" route with the VerifyInfo passed as the "verify_info" argument.
    navController.navigateWithPairArg("Control", "verify_info" to verifyInfo)
}

/**
 * Holds no state of its own: it renders entirely from uiState and remoteVersion and passes every
 * callback on to child composables.
 */
@Composable
fun QuickControlContent(
    uiState: ControlUiState,
    remoteVersion: RemoteClientVerify,
    onEyeClick: () -> Unit = {},
    quickControl: () -> Unit = {},
    onDropdownExpand: () -> Unit,
    onDropdownUp: () -> Unit,
    onItemClick: (QuickInfo) -> Unit,
    deleteDropdownItem: (String) -> Unit,
    onDeviceValueChange: (String) -> Unit = {},
    onVerifyValueChange: (String) -> Unit = {},
) {
    // insets is the current app color set; background, unit2 and unit3 are read from it.
    val insets = LocalAppColors.current
    //下拉框收起，全屏触摸
    val modifier = Modifier.background(insets.background).fillMaxWidth().clickWithDelay(onClick = onDropdownUp)
    // The full-width column takes a delayed click that calls onDropdownUp, so a tap outside the
    // panel resets the dropdown through IdleUpdate.
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {

        // The title bar hides its back button on this screen.
        TitleBar(backVisibility = false)
        // The update click posts the same HomeVersionUpdate event as the version-stop dialog.
        ClientVerifyCard(
            modifier = Modifier.padding(top = 18.dp),
            remoteVersion = remoteVersion,
            updateClick = { postEvent("HomeVersionUpdate" to true) }
        )
        // Title text, placed 90dp below the card.
        TextWithFontSize(
            text = stringResource(R.string.home_fast_title),
            modifier = Modifier.padding(start = 28.dp, top = 90.dp),
            color = insets.unit2
        )
        // Body text with 28dp side padding on both sides.
        TextWithLineHeight(
            text = stringResource(R.string.home_fast_content),
            modifier = Modifier.padding(start = 28.dp, top = 42.dp, end = 28.dp),
            color = insets.unit3
        )
        // ControlPanel is the imported app.dropdown.QuickControlContent under an alias, not a
        // recursive call to this function.
        ControlPanel(
            uiState = uiState,
            onEyeClick = onEyeClick,
            quickControl = quickControl,
            onDropdownExpand = onDropdownExpand,
            onItemClick = onItemClick,
            deleteDropdownItem = deleteDropdownItem,
            onDeviceValueChange = onDeviceValueChange,
            onVerifyValueChange = onVerifyValueChange
        )
    }
}

/*
 * Renders a gesture-pattern login screen and wires it to its view model. GalneLioContent is
 * stateless apart from a shake flag: it draws the screen from a GalneLioUiState and reports user
 * actions through callbacks. GalneLioScreen collects the view model's uiState and turns those
 * callbacks into updateState or onDrawFinish calls. It also shows the login-method popup, the
 * overrun dialog and a delayed loading dialog. popToPasswordLogin is shared by the screen's
 * callbacks to reach the password login route.
 */
package galnelio

import ui.dialog.DelayLoadingDialog
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import animation.animateShake
import cn.i4.remote.R
import cn.i4.user.ui.page.gesture_login.GalneLioUiState
import cn.i4.user.ui.page.gesture_login.GalneLioViewModel
import common.isLocked
import ui.dialog.SharesDialog
import ui.dialog.IosDialogWithStyleArray
import ui.dialog.LoadingDialog
import com.blankj.utilcode.util.VibrateUtils
import app.ui.state.GestureLock
import app.comparators.ProcessState
import app.login.FingerprintOption
import app.login.PasswordLoginOption
import app.login.redirectIfLoggedIn
import modifier.appClickable
import app.functions.currentRoute
import app.functions.hasBackStackEntry
import app.functions.navigateTo
import navhost.LocalAppNavController
import androidx.navigation.NavController
import app.common.getStringById
import app.device.MmkvHolder
import theme.LocalAppColors
import app.device.ui.LoginInfoCard
import app.data.toUserInfo
import widget.LabelText
import app.ui.text.AppText

/**
 * 笔记:
 * 手势密码登陆页面
 */
@Composable
fun GalneLioContent(
    state: GalneLioUiState,
    onMoreMethod: () -> Unit = {},
    onGestureChange: (ProcessState) -> Unit = {},
    onGestureFinished: (Boolean) -> Unit = {},
    accountMethodChange: () -> Unit = {},
) {
    val appNav = LocalAppNavController.current
    // Back presses call redirectIfLoggedIn instead of the default pop.
    BackHandler {
        appNav.redirectIfLoggedIn()
    }

    Column(
        modifier = Modifier.fillMaxSize().background(LocalAppColors.current.background),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LoginInfoCard(state.loginInfo, state.userInfo?.toUserInfo())

        // The tip depends on lockState. For Error with 3 tries left, the count string is formatted
        // with 3; at 0 tries left the exceeded message is shown. States not listed give an empty
        // string, but AppText still keeps its padding.
        val errorTip = when (state.lockState) {
            ProcessState.Error -> {
                val remaining = state.remainingTimes
                if (remaining > 0) String.format(getStringById(R.string.user_gesture_error_count), remaining)
                else getStringById(R.string.user_gesture_exceeded)
            }

            ProcessState.Finish -> stringResource(R.string.user_gesture_verify_finish)
            ProcessState.CountUnmatched -> stringResource(R.string.user_gesture_least_point)
            else -> ""
        }
        // Blue is used while lockState.isLocked holds, and red otherwise, including for error
        // tips.
        AppText(
            errorTip,
            modifier = Modifier.padding(top = 18.dp, bottom = 24.dp).align(Alignment.CenterHorizontally),
            color = if (state.lockState.isLocked) LocalAppColors.current.textBlue else LocalAppColors.current.textRed,
        )

        // A wrong gesture sets this flag. The lambda passed to animateShake resets it, so the next
        // failure can start the shake again.
        var animShake by remember { mutableStateOf(false) }
        val shakeOffset by animateShake(animShake) { animShake = false }
        val mmkv = MmkvHolder.mmkv
        // This reads a stored key with a default of true, so the track is drawn unless false has
        // been saved.
        val errorTrack = mmkv.decodeBool("DrawGestureTrack", true)

        // Input is accepted only while remainingTimes > 0, so at zero tries the lock stops
        // reacting.
        GestureLock(
            Modifier
                .offset(x = shakeOffset)
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 40.dp)
                .fillMaxWidth()
                .aspectRatio(1f),
            touchable = state.remainingTimes > 0,
            isDrawTrack = errorTrack,
            answer = state.answer,
            mode = 1,
            onGestureFinished = { f, p ->
                if (!f) {
                    // This vibrates for 100 ms and starts the shake on any failed match, even when
                    // too few points were drawn.
                    VibrateUtils.vibrate(100)
                    animShake = true
                }
                // 至少连接 4 个点才算完成绘制
                if (p.size >= 4) onGestureFinished(f)
                else onGestureChange(ProcessState.CountUnmatched)
            },
        )

        // The weight fills the leftover height, which pushes the label to the bottom edge.
        Spacer(Modifier.weight(1f))

        // isFingerprint picks both the label and the click action: the more-methods popup or the
        // account switch.
        val titleText = stringResource(
            if (state.isFingerprint) R.string.user_more else R.string.user_switch_account
        )
        LabelText(
            titleText,
            color = LocalAppColors.current.actionText,
            modifier = Modifier
                .navigationBarsPadding()
                .padding(bottom = 40.dp)
                .appClickable(onClick = { if (state.isFingerprint) onMoreMethod() else accountMethodChange() })
                .padding(10.dp),
        )
    }
}

@Composable
fun GalneLioScreen(
    viewModel: GalneLioViewModel = hiltViewModel()
) {
    // Each uiState emission recomposes the whole screen.
    val state by viewModel.uiState.collectAsState()
    val appNav = LocalAppNavController.current

    GalneLioContent(
        state,
        onMoreMethod = { viewModel.updateState(SetFlag5TrueStateUpdate) },
        onGestureChange = { viewModel.updateState(SetGestureFlagFromInput(it)) },
        onGestureFinished = { viewModel.onDrawFinish(it) },
        accountMethodChange = {
            viewModel.updateState(SetFlag5FalseStateUpdate)
            popToPasswordLogin(appNav)
        },
    )

    // The popup shows while state.methodPopup is true. Both options send
    // SetFlag5FalseStateUpdateCopy before navigating.
    IosDialogWithStyleArray(
        visible = state.methodPopup,
        onDismissRequest = { viewModel.updateState(SetFlag5FalseStateUpdate) },
        style = *arrayOf(
            FingerprintOption {
                viewModel.updateState(SetFlag5FalseStateUpdateCopy)
                // Nothing happens if the fingerprint route is already in the back stack. Otherwise
                // it is pushed from password login or home, and routes not listed are left
                // unchanged.
                if (!appNav.hasBackStackEntry("User_Fingerprint_Login")) {
                    when (appNav.currentRoute()) {
                        "User_Password_Login",
                        "Main_Home" -> appNav.navigateTo("User_Fingerprint_Login")

                        "User_Fingerprint_Login" -> appNav.popBackStack()
                    }
                }
            },
            PasswordLoginOption {
                viewModel.updateState(SetFlag5FalseStateUpdateCopy)
                popToPasswordLogin(appNav)
            },
        )
    )

    // The dialog is composed only while prohibitDialog is true. Dismissing it and pressing its end
    // button send different updates.
    if (state.prohibitDialog) {
        val overrunTip = stringResource(R.string.user_gesture_overrun)
        val confirmColor = LocalAppColors.current.confirmText
        SharesDialog(
            onDismissRequest = { viewModel.updateState(SetFlag5FalseMask223StateUpdate) },
            content = overrunTip,
            onButtonEndClick = { viewModel.updateState(SetFlag5TrueMask207StateUpdate) },
            buttonStartText = null,
            buttonEndColor = confirmColor,
        )
    }

    DelayLoadingDialog(viewModel)
}

/** 返回或跳转到密码登录页 */
fun popToPasswordLogin(nav: NavController) {
    // The early return keeps a second password login entry off the stack.
    if (nav.hasBackStackEntry("User_Password_Login")) return
    when (nav.currentRoute()) {
        "User_Input_Sms_Code",
        "User_Fingerprint_Login",
        "Main_Home" -> {
            // The current route is popped first, so password login replaces it instead of stacking
            // on top of it.
            nav.popBackStack()
            nav.navigateTo("User_Password_Login")
        }

        "User_Password_Login" -> nav.popBackStack()
    }
}

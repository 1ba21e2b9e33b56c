/*
 * Gesture-password settings page: GesturePwdRoute reads two state flows from GesturePwdViewModel,
 * reloads the gesture state on IO each time the page resumes, and turns switch taps into
 * navigation or preference writes. GesturePwdScreen only renders the state it receives. Each row
 * is a GestureSwitchItem, either a switch or a tappable arrow row. The verification dialog and the
 * delayed loading dialog are drawn over the page and driven by the same view model.
 */
package app.gesture2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.functions.navigateWithPairArg
import app.lazylist.backIcon
import app.lazylist.switchToggle
import app.state.LocalNavController
import app.theme.LocalAppColors
import app.device.MmkvHolder
import app.ui.text.TextWithSpacing
import app.ui.state.TitleBar
import app.ui.verify2.VerifyDialog2
import ui.dialog.DelayLoadingDialog
import app.modifier.clickableItem
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.remote.R
import cn.i4.security.ui.page.gesture_manage.GesturePwdUiState
import cn.i4.security.ui.page.gesture_manage.GesturePwdViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 手势密码页面
 */
@Composable
fun GesturePwdScreen(
    state: GesturePwdUiState,
    openGestureChange: () -> Unit,
    drawTrackChange: () -> Unit = {}
){
    val navController = LocalNavController.current
    Column(
        modifier = Modifier
            .background(LocalAppColors.current.pageBackground)
            .fillMaxSize()
    ) {
        TitleBar(title = stringResource(R.string.security_gesture_password))
        Spacer(Modifier.height(14.dp))

        // 手势登录开关
        GestureSwitchItem(switchState = state.gestureSwitch, title = R.string.security_gesture_switch_login,
            switchChange = openGestureChange
        )

        // The track and modify-password rows exist only while gesture login is on, so turning it
        // off removes them at the next recomposition.
        if(state.gestureSwitch){
            // 轨迹开关
            GestureSwitchItem(switchState = state.isDrawTrack, title = R.string.security_gesture_switch_track,
                switchChange = drawTrackChange
            )
            // 修改密码
            GestureSwitchItem(isSwitch = false, title = R.string.security_gesture_modify,navigateScreen = {
                navController.navigateWithPairArg("Security_Gesture_Verify", "gestureVerifyChannel" to false)
            })
        }

        // The hint text shows whether the switch is on or off.
        TextWithSpacing(
            text = stringResource(R.string.security_gesture_hint),
            modifier = Modifier.padding(start = 18.dp, top = 14.dp, end = 18.dp),
            color = LocalAppColors.current.hintText
        )
    }
}

/**
 * 设置项：isSwitch 为 true 时右侧显示开关，否则显示箭头且整行可点击
 */
@Composable
fun GestureSwitchItem(
    isSwitch: Boolean = true,
    switchState: Boolean = true,
    title: Int,
    navigateScreen: () -> Unit = {},
    switchChange: () -> Unit = {}
){
    // Row clicks work only for arrow rows (isSwitch false), so tapping a switch row's text does
    // nothing and only the switch calls switchChange.
    Row(
        modifier = Modifier
            .background(LocalAppColors.current.itemBackground)
            .clickableItem(enabled = !isSwitch, onClick = navigateScreen),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title fill the free width, which pushes the switch or arrow to the
        // right edge.
        TextWithSpacing(
            text = stringResource(title),
            modifier = Modifier
                .padding(start = 18.dp)
                .padding(vertical = 18.dp)
                .weight(1f),
            color = LocalAppColors.current.titleText
        )
        if(isSwitch){
            // The item does not flip its own state: switchChange takes no value, so the caller
            // must update switchState for the switch to move.
            switchToggle(switchState, modifier = Modifier.padding(end = 18.dp), switchChange)
        }else{
            backIcon(modifier = Modifier.padding(end = 18.dp).size(16.dp))
        }
    }
}

@Composable
fun GesturePwdRoute(
    viewModel: GesturePwdViewModel = hiltViewModel()
){
    val navController = LocalNavController.current
    val uiState by viewModel.uiState.collectAsState()
    // uiState feeds the page and verifyState feeds VerifyDialog2, so the two are collected
    // separately.
    val verifyState by viewModel.state.collectAsState()

    // Each resume reloads the gesture state on IO, for example after coming back from the verify
    // route, so the switches reflect what is stored now.
    LifecycleEventsEffect(
        onResume = {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.loadGestureState()
            }
        }
    )
    // Gesture on: the tap goes to verification instead of turning it off directly. Gesture off:
    // the tap opens the settings flow. The track toggle stores the negated current value under
    // DrawGestureTrack (isDrawTrack true stores false) and then calls updateState2 with
    // GesturePwdTrackToggle.
    GesturePwdScreen(
        uiState,
        openGestureChange = {
            if(uiState.gestureSwitch){
                // 此时任务为关闭手势
                navController.navigateWithPairArg("Security_Gesture_Verify", "gestureVerifyChannel" to true)
            }else{
                NavigateToGestureSettings(navController).invoke()
            }
        },
        drawTrackChange = {
            MmkvHolder.mmkv.encode("DrawGestureTrack",!uiState.isDrawTrack)
            viewModel.updateState2(GesturePwdTrackToggle)
        }
    )

    VerifyDialog2(
        viewModel,
        verifyState,
        onDismiss = {
            val onFinish: () -> Unit = { navController.popBackStack() }
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // onFinish pops this page off the back stack and is passed into the countdown
                // started when the dialog is dismissed.
                viewModel.notReceivedSmsCodeCountDown(onFinish)
            }
        })

    DelayLoadingDialog(viewModel)
}

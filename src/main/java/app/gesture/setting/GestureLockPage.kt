/*
 * Shows the gesture lock setup screen and turns pattern-lock callbacks into ProcessState updates
 * sent through lockStateChange. GestureLockPage connects this UI to GestureLockViewModel: it
 * collects uiState, forwards state changes to updateLockState and forwards a saved pattern to
 * insertGesture. The screen closes itself once the state it receives back becomes Finish.
 */
package app.gesture.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.comparators.ProcessState
import app.comparators.isLockStateFinal
import app.device.MmkvHolder
import app.ui.verify2.LockStateText
import animation.animateShake
import app.lock.view.PatternLockView
import app.report.sendReport
import app.state.LocalNavController
import app.webview.ToastHelper
import app.ui.modifier.appClickable
import app.ui.state.GestureLock
import app.ui.state.TitleBar
import app.ui.text.Text
import app.ui.theme.LocalAppColors
import com.blankj.utilcode.util.VibrateUtils
import cn.i4.remote.R
import cn.i4.security.ui.page.gesture_setting.GestureLockUIState
import cn.i4.security.ui.page.gesture_setting.GestureLockViewModel

@Composable
fun GestureLockContent(
    uiState: GestureLockUIState,
    lockStateChange: (ProcessState) -> Unit = IgnoreLockState,
    onSettingFinish: (List<Int>) -> Unit = IgnoreAnswerList
) {
    val navController = LocalNavController.current
    // The effect is keyed on lockState, so it runs again after every state change and pops the
    // screen only when the state is Finish.
    LaunchedEffect(uiState.lockState) {
        if (uiState.lockState == ProcessState.Finish) {
            navController.popBackStack()
        }
    }

    // Holds the PatternLockView passed to onLockLayoutInit. It stays null until then, so the ?.run
    // blocks below do nothing before that call.
    val gestureLockLayout = remember { mutableStateOf<PatternLockView?>(null) }
    val animShake = remember { mutableStateOf(false) }
    // The callback clears the flag, so a later failure can set it to true again. Setting an
    // already-true state would not count as a change.
    val shakeOffset by animateShake(animShake.value) { animShake.value = false }
    // Read on every recomposition. When the key has never been stored, the default of true draws
    // the track.
    val drawTrack = MmkvHolder.mmkv.decodeBool("DrawGestureTrack", true)
    // Both drawing on the lock and tapping the reset text are disabled while isLockStateFinal
    // reports the current state as final.
    val interactive = !isLockStateFinal(uiState.lockState)

    Column(
        modifier = Modifier
            .background(LocalAppColors.current.background)
            .fillMaxSize()
    ) {
        TitleBar(title = stringResource(id = R.string.security_gesture_lock))
        Image(
            painter = painterResource(id = R.drawable.security_svg_gesture_lock),
            modifier = Modifier
                .padding(top = 46.dp)
                .size(96.dp)
                .align(Alignment.CenterHorizontally),
            contentDescription = null
        )
        LockStateText(uiState.lockState)

        GestureLock(
            modifier = Modifier
                .offset(x = shakeOffset)
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 40.dp)
                .fillMaxWidth()
                .aspectRatio(1f),
            touchable = interactive,
            isDrawTrack = drawTrack,
            onLockLayoutInit = {
                gestureLockLayout.value = it
            },
            onFirstFinished = {
                gestureLockLayout.value?.run {
                    // Clears the first drawing and redraws, so the grid is empty for the next
                    // attempt before FirstFinish is reported.
                    resetPath()
                    invalidate()
                }
                lockStateChange(ProcessState.FirstFinish)
            },
            onSettingFinished = { answer, answerList ->
                if (answerList.size < 4) {
                    // Checked before answer, so a pattern of three points reports CountUnmatched
                    // even when answer is true, and such a pattern is never passed to
                    // onSettingFinish.
                    lockStateChange(ProcessState.CountUnmatched)
                    VibrateUtils.vibrate(100)
                    animShake.value = true
                } else if (answer) {
                    ToastHelper.showToast(R.string.security_gesture_lock_enable)
                    // The pattern is handed to onSettingFinish in this same callback, which runs
                    // before the Finish-keyed effect can pop the screen.
                    lockStateChange(ProcessState.Finish)
                    onSettingFinish(answerList)
                    sendReport(60501)
                } else {
                    lockStateChange(ProcessState.Error)
                    VibrateUtils.vibrate(100)
                    animShake.value = true
                }
            },
            onCountUnmatched = { _, _ -> lockStateChange(ProcessState.CountUnmatched) }
        )

        // Takes up the remaining height so the reset text sits at the bottom.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = stringResource(R.string.security_modify_reset),
            modifier = Modifier
                .padding(bottom = 50.dp)
                .align(Alignment.CenterHorizontally)
                .appClickable(
                    enabled = interactive,
                    onClick = {
                        gestureLockLayout.value?.run {
                            resetPath()
                            invalidate()
                            // Along with clearing the path, this sets mode back to 0 before Init
                            // is reported.
                            mode = 0
                        }
                        lockStateChange(ProcessState.Init)
                    }
                ),
            color = LocalAppColors.current.subText
        )
    }
}

@Composable
fun GestureLockPage(viewModel: GestureLockViewModel = hiltViewModel()) {
    // The collected uiState value is read on each recomposition, so every new ViewModel state
    // redraws the content.
    GestureLockContent(
        uiState = viewModel.uiState.collectAsState().value,
        lockStateChange = {
            viewModel.updateLockState(it)
        },
        onSettingFinish = {
            viewModel.insertGesture(it)
        }
    )
}

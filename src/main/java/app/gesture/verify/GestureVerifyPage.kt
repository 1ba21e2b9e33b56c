/*
 * Draws a gesture pad that either checks an existing gesture or, while uiState.newLock is true,
 * records a new one; isCloseChannel only picks the title and is passed back to the view model.
 * GestureVerifyPage collects two view-model flows and hands view-model calls down as callbacks.
 * GestureCloseContent holds no state of its own except a remembered pattern view reference and a
 * shake flag. Pattern results travel up from GestureLock callbacks through onGestureFinished,
 * onLockStateChange and modifyGestureLock. The model answers with a new uiState, which picks the
 * texts, whether the pad is touchable, and whether the mismatch, SMS and loading dialogs appear.
 */
package app.gesture.verify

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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import cn.i4.remote.R
import cn.i4.security.ui.page.gesture_verify.GestureVerifyUIState
import cn.i4.security.ui.page.gesture_verify.GestureVerifyViewModel
import app.common.getStringById
import app.comparators.ProcessState
import app.comparators.isError
import app.comparators.isFinished
import app.device.MmkvHolder
import animation.animateShake
import app.lock.view.PatternLockView
import app.remote.modifier.singleClickable
import app.state.LocalNavController
import app.theme.LocalAppColors
import app.ui.state.GestureLock
import app.ui.state.TitleBar
import app.ui.text.CommonText
import app.ui.verify2.LockStateText
import app.ui.verify2.VerifyDialog
import com.blankj.utilcode.util.VibrateUtils
import app.webview.ToastHelper
import ui.dialog.DelayLoadingDialog
import ui.dialog.SharesDialog

@Composable
fun GestureVerifyPage(
    isCloseChannel: Boolean,
    model: GestureVerifyViewModel = hiltViewModel()
) {
    // uiState drives the pad, texts and mismatch dialog, while state drives only the SMS dialog,
    // so both flows must be collected here.
    val uiState by model.uiState.collectAsState()
    val smsVerifyUiState = model.state.collectAsState().value
    // The callbacks capture isCloseChannel, so the model receives it along with each result
    // without GestureCloseContent having to know it.
    GestureCloseContent(
        isCloseChannel = isCloseChannel,
        uiState = uiState,
        onGestureFinished = {
            model.updateState(it, isCloseChannel)
        },
        smsCodeVerify = {
            model.updateSmsState { it.copy(verifyDialog = true) }
        },
        onLockStateChange = {
            model.updateLockState(it)
        },
        modifyGestureLock = {
            model.modifyGestureLock(it)
        },
    )
    // verifySmsCode receives closeGesture as its callback, so verifySmsCode decides whether and
    // when the gesture is closed.
    model.VerifyDialog(smsVerifyUiState) {
        model.verifySmsCode { model.closeGesture(isCloseChannel) }
    }

    if (uiState.unMatchedDialog) {
        // Buttons swap on remaining tries: with 2 left there is no start button and the end button
        // reads "see"; with 0 left a start button switches to SMS and the end button reads "quit".
        val isForgetGestureEnable = uiState.remainingTimes > 0
        val content = remainingTimesText(uiState.remainingTimes)
        SharesDialog(
            onDismissRequest = {
                model.updateUiState { it.copy(unMatchedDialog = false) }
            },
            content = content,
            buttonStartText = if (isForgetGestureEnable)
                null
            else
                getStringById(R.string.security_close_switch_sms),
            onButtonStartClick = {
                // close this dialog and switch to SMS verification
                model.updateUiState { it.copy(unMatchedDialog = false) }
                model.updateSmsState { it.copy(verifyDialog = true) }
            },
            buttonEndText = if (isForgetGestureEnable)
                getStringById(R.string.security_close_see)
            else
                getStringById(R.string.public_quit),
            onButtonEndClick = {
                model.updateUiState { it.copy(unMatchedDialog = false) }
            },
            buttonEndColor = LocalAppColors.current.primary,
        )
    }
    DelayLoadingDialog(model)
}


/**
 * Shared by the mismatch dialog and the inline status text; with 3 the try-remaining template is
 * formatted with 3, and 0 or a negative count gives the unable-to-verify text.
 */
fun remainingTimesText(remainingTimes: Int): String {
    return if (remainingTimes > 0) {
        String.format(
            getStringById(R.string.security_close_try_remaining),
            remainingTimes
        )
    } else {
        getStringById(R.string.security_close_unable_verify)
    }
}

/**
 * Each optional callback defaults to a shared no-op object, so callers can omit them;
 * modifyGestureLock has no default and must always be supplied.
 */
@Composable
fun GestureCloseContent(
    isCloseChannel: Boolean,
    uiState: GestureVerifyUIState,
    onGestureFinished: (Boolean) -> Unit = BooleanIgnoreLambda,
    smsCodeVerify: () -> Unit = NoOpLambda,
    onLockStateChange: (ProcessState) -> Unit = LockStateIgnoreLambda,
    modifyGestureLock: (List<Int>) -> Unit,
) {

    // Filled only by onLockLayoutInit, so it stays null until GestureLock reports its view; every
    // use goes through ?. for that reason.
    val gestureLockLayout = remember { mutableStateOf<PatternLockView?>(null) }
    val navController = LocalNavController.current
    // Keyed on lockState, so it runs once per state change; in new-lock mode, reaching Finish
    // blocks further touches and leaves the screen.
    LaunchedEffect(uiState.lockState) {
        if (uiState.newLock && uiState.lockState == ProcessState.Finish) {
            gestureLockLayout.value?.apply {
                touchable = false
            }
            navController.popBackStack()
        }
    }
    Column(
        modifier = Modifier
            .background(LocalAppColors.current.background, RectangleShape)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TitleBar(
            title = stringResource(
                if (isCloseChannel) R.string.security_close_gesture else R.string.security_modify_gesture
            )
        )
        Image(
            painter = painterResource(R.drawable.security_svg_gesture_lock),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 46.dp)
                .size(96.dp)
                .align(Alignment.CenterHorizontally)
        )
        if (uiState.newLock) {
            LockStateText(uiState.lockState)
        } else {
            // Verify mode maps the state to its own text, and Error shows the same remaining-tries
            // wording as the dialog.
            val text = when (uiState.lockState) {
                ProcessState.Finish -> stringResource(R.string.security_close_verify_finish)
                ProcessState.Error -> remainingTimesText(uiState.remainingTimes)
                ProcessState.CountUnmatched -> stringResource(R.string.security_close_least_point)
                else -> stringResource(R.string.security_close_verify)
            }
            // Only states that isError accepts turn the text to the warning color; all others use
            // the secondary color.
            val color = if (uiState.lockState.isError()) {
                LocalAppColors.current.warning
            } else {
                LocalAppColors.current.textSecondary
            }
            CommonText(
                text = text,
                color = color,
                modifier = Modifier
                    .padding(top = 18.dp, bottom = 50.dp)
                    .align(Alignment.CenterHorizontally)
            )
        }

        // Read from storage on every recomposition; when the key has never been written, the track
        // is drawn.
        val drawGestureTrack = MmkvHolder.mmkv.decodeBool("DrawGestureTrack", true)
        var animShake by remember { mutableStateOf(false) }
        // The end callback clears animShake, so the next mismatch can set it to true again and
        // restart the shake; the offset moves the pad sideways.
        val shakeOffset = animateShake(animShake) { animShake = false }
        // Runs when newLock changes; on entering new-lock mode it clears any old path from the
        // view and sets its mode back to 0.
        LaunchedEffect(uiState.newLock) {
            if (uiState.newLock) {
                gestureLockLayout.value?.apply {
                    resetPath()
                    invalidate()
                    mode = 0
                }
            }
        }
        GestureLock(
            modifier = Modifier
                .offset(x = shakeOffset.value)
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 40.dp)
                .fillMaxWidth()
                .aspectRatio(1f),
            answer = if (uiState.newLock) "" else uiState.answer,
            touchable = if (uiState.newLock) {
                !uiState.lockState.isFinished()
            } else {
                uiState.remainingTimes > 0 && !uiState.lockState.isFinished()
            },
            isDrawTrack = drawGestureTrack,
            mode = 1,
            onLockLayoutInit = {
                gestureLockLayout.value = it
            },
            onFirstFinished = {
                gestureLockLayout.value?.apply {
                    resetPath()
                    invalidate()
                }
                onLockStateChange(ProcessState.FirstFinish)
            },
            onSettingFinished = { matched: Boolean, answerList: List<Int> ->
                // a gesture needs at least 4 points
                if (answerList.size < 4) {
                    // The size check comes first, so a 3-point pattern reports CountUnmatched even
                    // when matched is true and is never saved.
                    onLockStateChange(ProcessState.CountUnmatched)
                } else if (matched) {
                    ToastHelper.showToast(R.string.security_gesture_modify_finish)
                    // Finish is reported before the pattern is saved; the lockState effect above
                    // then disables the pad and pops the screen.
                    onLockStateChange(ProcessState.Finish)
                    modifyGestureLock(answerList)
                } else {
                    // A mismatch reports Error, vibrates for 100 ms and starts the shake, but the
                    // pad is left as it is.
                    onLockStateChange(ProcessState.Error)
                    VibrateUtils.vibrate(100)
                    animShake = true
                }
            },
            onCountUnmatched = { _: Int, _: Int ->
                onLockStateChange(ProcessState.CountUnmatched)
            },
            onGestureFinished = { matched: Boolean, mChooseList: ArrayList<Int> ->
                if (!matched) {
                    VibrateUtils.vibrate(100)
                    animShake = true
                }
                if (mChooseList.size >= 4) {
                    onGestureFinished(matched)
                } else {
                    onLockStateChange(ProcessState.CountUnmatched)
                }
            },
        )
        // Takes up the remaining height so the bottom link sits at the foot of the column.
        Spacer(modifier = Modifier.weight(1f))
        if (!uiState.newLock) {
            // Forget link opens SMS verification and is disabled once the state is finished.
            CommonText(
                text = stringResource(R.string.security_close_forget),
                color = LocalAppColors.current.textSecondary,
                modifier = Modifier
                    .padding(bottom = 50.dp)
                    .align(Alignment.CenterHorizontally)
                    .singleClickable(
                        enabled = !uiState.lockState.isFinished(),
                        onClick = smsCodeVerify
                    )
            )
        } else {
            // Reset link clears the drawn path, sets the view mode to 0 and reports Init, so
            // drawing starts over.
            CommonText(
                text = stringResource(R.string.security_modify_reset),
                color = LocalAppColors.current.textSecondary,
                modifier = Modifier
                    .padding(bottom = 50.dp)
                    .align(Alignment.CenterHorizontally)
                    .singleClickable(
                        enabled = !uiState.lockState.isFinished(),
                        onClick = {
                            gestureLockLayout.value?.apply {
                                resetPath()
                                invalidate()
                            }
                            gestureLockLayout.value?.mode = 0
                            onLockStateChange(ProcessState.Init)
                        }
                    )
            )
        }
    }
}

/*
 * Builds the screen for entering an SMS verification code. SmsCodeScreen collects SmsCodeViewModel
 * state on first creation, copies the given phone (and entrance, if any) into it, and hands state
 * and callbacks to SmsVerifyContent, which draws the title, the code field and the next button.
 * Sending a code and pressing next each launch work on the view model's scope on the IO
 * dispatcher. ShowNotReceivedDialog composes SmsVerifyDialog only while the state's
 * notReceivedDialog flag is set.
 */
package app.sms.verify2

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.i4.frame.data.model.enums.UserInfoVariable
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState
import cn.i4.remote.R
import cn.i4.user.ui.page.code.SmsCodeViewModel
import app.common.formatWithSpacing
import app.login.UserSmsCodeField
import app.login.LoginTitle
import app.sms.verify.SendSmsCodeRunner
import app.theme.MainButtonBrush
import app.ui.state.TitleBar
import app.update.ui.SmsVerifyDialog
import app.webview.ToastHelper
import remote.status.LoginType
import ui.dialog.DelayLoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun SmsCodeScreen(
    userPhone:String,
    smsEntrance: remote.status.AccountAction?,
    viewModel: SmsCodeViewModel = hiltViewModel(),
    ) {
    // Because uiState is a delegated property, each read inside the callbacks below takes the
    // state's current value at call time, not the value from the last composition.
    val uiState by viewModel.state.collectAsState()

    // The phone comparison means a state that already holds userPhone is left alone, so neither
    // the entrance nor the phone is overwritten on a later create event.
    LifecycleEventsEffect(
        onCreate = {

            if (userPhone != uiState.phone) {
                // A null entrance keeps whatever smsEntrance userInfo already has.
                smsEntrance?.let {
                    viewModel.userInfo.smsEntrance = it
                }
                viewModel.updateState {
                    it.copy(phone = userPhone)
                }
            }
        }
    )

    SmsVerifyContent(
        uiState,
        sendVerifyCode = {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // Each send builds a new SendSmsCodeRunner with the RetrievePassword type and
                // calls its run on an IO thread.
                with(app.sms.verify.SendSmsCodeRunner(viewModel, LoginType.RetrievePassword)) { run() }
            }
        },
        verifyCodeValueChange = {
            viewModel.updateState { state -> state.copy(verifyCode = it) }
        },
        onNextClick = {
            if (uiState.verifyCode.length < 6) {
                ToastHelper.showToast(R.string.user_please_enter_6_digit_verification_code)
                // This leaves only the onNextClick lambda, so nothing is launched for a short
                // code.
                return@SmsVerifyContent
            }

            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // A fresh LaunchSmsDetectAction is built per click.
                LaunchSmsDetectAction(viewModel).invoke()
            }
        },
    )

    // Dismissing applies HideVerifyDialogsState, and the dialog's end button starts the view
    // model's not-received countdown with a new LaunchSmsDetectAction.
    ShowNotReceivedDialog(
        uiState.notReceivedDialog,
        uiState.phone,
        viewModel.userInfo,
        uiState.verifyCountdown,
        onDismissRequest = {viewModel.updateState(app.ui.verify2.HideVerifyDialogsState)},
        verifyCheck = { viewModel.notReceivedSmsCodeCountDown(LaunchSmsDetectAction(viewModel)) },
    )

    DelayLoadingDialog(viewModel)
}

/**
 * Stateless: all values come from uiState and every change goes out through the callbacks.
 */
@Composable
fun SmsVerifyContent(
    uiState: SmsVerifyUiState,
    sendVerifyCode: () -> Unit,
    verifyCodeValueChange: (String) -> Unit = {},
    onNextClick: () -> Unit = {},
) {
    // In the next button, padding comes before background, so the brush fills only inside the 28dp
    // side margins, and the 16dp vertical padding sits inside the clickable area.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TitleBar()

        LoginTitle(
            stringResource(R.string.user_enter_verification_code),
            stringResource(R.string.user_sms_code_sent_to) + formatWithSpacing(uiState.phone),
        )

        // The field receives both the countdown and sendVerifyCode, so resending is triggered from
        // the field itself.
        UserSmsCodeField(53.dp, uiState.verifyCode, uiState.countdown, verifyCodeValueChange, sendVerifyCode)

        // Clickable text acting as the "next" button
        Text(
            text = stringResource(R.string.public_next),
            modifier = Modifier
                .padding(top = 56.dp)
                .padding(horizontal = 28.dp)
                .fillMaxWidth()
                .background(MainButtonBrush)
                .clickable(onClick = onNextClick)
                .wrapContentHeight()
                .padding(vertical = 16.dp),
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun ShowNotReceivedDialog(
    notReceivedSms:Boolean,
    userPhone: String,
    userInfoStore: UserInfoVariable,
    verificationCountdown:Int,
    onDismissRequest:()->Unit={},
    verifyCheck:()->Unit,
){
    // When the flag is false, the dialog is not composed at all.
    if (notReceivedSms) {
        SmsVerifyDialog(
            onDismissRequest = onDismissRequest,
            userPhone,
            userInfoStore,
            verificationCountdown,
            onButtonEndClick = verifyCheck
        )
    }
}

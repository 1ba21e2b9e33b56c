/*
 * Builds the registration screen in Compose: RegisterScreen collects the view model's UI state and
 * wires RegisterContent's fields, agreement checkbox and next button to view model calls. Sending
 * a code and going on first pass verifySmsCode or verifyOnNext. When the agreement is unchecked,
 * these return false, store the blocked action in userInfo.privacyCheck and post
 * ShowSecondFlagCopy or ShowSecondFlag. On confirmation, PrivacyDialogWithCheck reads privacyCheck
 * back to resume that action.
 */
package app.theme2

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.login.LoginContent
import app.login.UserPhoneField
import app.login.UserSmsCodeField
import app.theme.SharedState
import app.ui.text.TextWithSpacing
import app.update.ui.SmsVerifyDialog
import app.webview.ToastHelper
import captcha.PrivacyDialogWithCheck
import cn.i4.frame.data.model.enums.UserInfoVariable
import cn.i4.user.ui.UserUiState
import cn.i4.user.ui.UserViewModel
import cn.i4.user.ui.page.register.RegisterViewModel
import remote.status.VerifyEvent.OnNext
import remote.status.VerifyEvent.SendSms
import ui.dialog.DelayLoadingDialog
import util.isValidPhone

@Composable
fun RegisterContent(
    uiState: UserUiState,
    sendVerifyCode: () -> Unit = {},
    checkAgreement: () -> Unit = {},
    onResister: () -> Unit = {},
    phoneValueChange: (String) -> Unit = {},
    verifyCodeValueChange: (String) -> Unit = {},
) {
    LoginContent(
        agreeCheck = uiState.agreeCheck,
        onClickCheckAgreement = checkAgreement,
        onNextClick = onResister,
    ) {
        UserPhoneField(phone = uiState.phone, onValueChange = phoneValueChange)
        UserSmsCodeField(
            verifyCode = uiState.verifyCode,
            countdown = uiState.countdown,
            onValueChange = verifyCodeValueChange,
            onSend = sendVerifyCode
        )

        // ret stays empty while countdown is 0 or below, so TextWithSpacing is still composed with
        // no text; above 0 it shows the sent notice.
        var ret = ""
        if (uiState.countdown > 0) {
            ret = stringResource(cn.i4.remote.R.string.user_sms_code_has_been_sent)
        }
        TextWithSpacing(
            text = ret,
            color = SharedState.defaultState.current.unit4,
            modifier = Modifier.padding(top = 18.dp).padding(horizontal = 28.dp)
        )
    }
}

@Composable
fun SmsCodeDialog(
    smsCodeState: Boolean,
    userPhone: String,
    userInfoStore: UserInfoVariable,
    verificationCountdown: Int,
    onDismissRequest: () -> Unit = {},
    verifyCheck: () -> Unit
) {
    // The dialog is composed only while smsCodeState is true.
    if (smsCodeState) {
        SmsVerifyDialog(
            onDismissRequest = onDismissRequest,
            userPhone,
            userInfoStore,
            verificationCountdown,
            verifyCheck
        )
    }
}

@Composable
fun RegisterScreen(viewModel: RegisterViewModel = hiltViewModel()) {
    val uiState by viewModel.uiStateFlow.collectAsState()
    // Arguments are positional in RegisterContent's order: the fourth lambda handles phone edits
    // with SetStateSecondValue, the fifth handles code edits with SetStateValue.
    RegisterContent(
        uiState,
        { if (viewModel.verifySmsCode()) UserViewModel.startRegister(viewModel) },
        {
            viewModel.updateState(ToggleAgreeCheck)
        },
        { if (viewModel.verifyOnNext()) viewModel.loadUserInfo() },
        {
            viewModel.updateState(SetStateSecondValue(it))
        },
        {
            viewModel.updateState(SetStateValue(it))
        },
    )

    // Positional too: the notReceivedDialog flag, phone, userInfo, countdown, then the dismiss
    // action.
    SmsCodeDialog(
        uiState.notReceivedDialog,
        uiState.phone,
        viewModel.userInfo,
        uiState.verifyCountdown,
        {
            viewModel.updateState(ResetStateCopy)
        },
    ) { viewModel.notReceivedSmsCodeCountDown(RegisterViewModelAction(viewModel)) }

    DelayLoadingDialog(viewModel)
    // Confirming toggles the agreement, then reruns the action that privacyCheck recorded when the
    // check failed.
    PrivacyDialogWithCheck(uiState.privacyDialog, { viewModel.updateState(ResetState) }) {
        viewModel.updateState(ToggleAgreeCheckCopy)
        // SendSms is stored only by verifySmsCode, so any other value, such as OnNext, leads to
        // loadUserInfo.
        if (viewModel.userInfo.privacyCheck == SendSms)
            UserViewModel.startRegister(viewModel)
        else
            viewModel.loadUserInfo()
    }
}

// True only when the phone is valid, the code has 6 digits and the agreement is accepted.
fun UserViewModel.verifyOnNext(): Boolean {
    val uiState = uiStateFlow.value
    // An invalid phone returns false without a toast here.
    if (isValidPhone(uiState.phone)) {
        if (uiState.verifyCode.length < 6) {
            ToastHelper.showToast(cn.i4.remote.R.string.user_please_enter_6_digit_verification_code)
        } else {
            // For example, with a valid phone, code "123456" and agreeCheck false, privacyCheck
            // becomes OnNext, ShowSecondFlag is posted and false is returned.
            if (uiState.agreeCheck) return true
            userInfo.privacyCheck = OnNext
            updateState(ShowSecondFlag)
        }
    }
    return false
}

// True only when the phone is valid and the agreement is accepted.
fun UserViewModel.verifySmsCode(): Boolean {
    val uiState = uiStateFlow.value
    if (isValidPhone(uiState.phone)) {
        if (uiState.agreeCheck) return true
        // Stores SendSms so that confirming the privacy dialog calls startRegister instead of
        // loadUserInfo.
        userInfo.privacyCheck = SendSms
        updateState(ShowSecondFlagCopy)
    }
    return false
}

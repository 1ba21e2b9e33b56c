/*
 * Builds a Compose login screen where the user signs in with a phone number and an SMS code.
 * SmsLoginRoute collects the view model's state flow and passes it, with callbacks, to
 * SmsLoginContent, which only draws fields and forwards events. Each edit goes back through
 * viewModel.updateState with a copy of the current state, and the screen redraws from the new
 * emission. Flags in that state decide whether the not-received and privacy dialogs appear, and
 * dismissing either one clears its flag. Sending a code and logging in run only after their check
 * functions return true.
 */
package smslogin.ui

import androidx.hilt.navigation.compose.hiltViewModel
import ui.dialog.DelayLoadingDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import app.login.LoginContent
import app.login.UserPhoneField
import app.login.UserSmsCodeField
import app.login.LoginScreen
import app.update.ui.SmsVerifyDialog
import captcha.PrivacyDialogWithCheck
import cn.i4.user.ui.UserUiState
import cn.i4.user.ui.UserViewModel
import cn.i4.user.ui.page.sms_login.SmsLoginViewModel
import remote.status.VerifyEvent
import ui.dialog.LoadingDialog
import app.common.digitsOnly
import app.theme2.verifyOnNext
import app.theme2.verifySmsCode

/**
 * Sms user login screen
 *
 */
@Composable
internal fun SmsLoginContent(
    uiState: UserUiState,
    sendVerifyCode: () -> Unit = {},
    checkAgreement: () -> Unit = {},
    onLogin: () -> Unit = {},
    phoneValueChange: (String) -> Unit = {},
    verifyCodeValueChange: (String) -> Unit = {}
) {
    // The agreement checkbox and the next button come from LoginContent; the content slot holds
    // the phone field and the code field, whose countdown comes from state.
    LoginContent(
        agreeCheck = uiState.agreeCheck,
        onClickCheckAgreement = checkAgreement,
        onNextClick = onLogin,
        content = {
            UserPhoneField(
                phone = uiState.phone,
                onValueChange = phoneValueChange
            )
            UserSmsCodeField(
                verifyCode = uiState.verifyCode,
                countdown = uiState.countdown,
                onValueChange = verifyCodeValueChange,
                onSend = sendVerifyCode
            )
        }
    )
    // Auth login
    LoginScreen(
        isVerifyLogin = true,
        agreeCheck = uiState.agreeCheck,
        isSupportGesture = uiState.isSupportGesture,
        isSupportFingerprint = uiState.isSupportFingerprint,
    )
}

/**
 * Wires the stateless content to the view model, so SmsLoginContent can be previewed with a plain
 * UserUiState.
 */
@Composable
fun SmsLoginRoute(
    viewModel: SmsLoginViewModel = hiltViewModel()
) {
    // The delegate recomposes on every emission, so each updateState call below shows up here.
    val uiState by viewModel.uiStateFlow.collectAsState()
    SmsLoginContent(
        uiState = uiState,
        sendVerifyCode = {
            if (viewModel.verifySmsCode())
                // sms verify code
                UserViewModel.startRegister(viewModel)
        },
        checkAgreement = {
            viewModel.updateState {
                // Flips the current value, so a checked box (true) becomes false.
                copy(agreeCheck = !agreeCheck)
            }
        },
        phoneValueChange = { value -> viewModel.updateState { copy(phone = value.digitsOnly()) } },
        verifyCodeValueChange = { value -> viewModel.updateState { copy(verifyCode = value.digitsOnly()) } },
        onLogin = {
            if (viewModel.verifyOnNext()) {
                // login
                viewModel.loadUserInfo()
            }
        }
    )
    //still not received sms code
    if (uiState.notReceivedDialog) {
        // Shown only while notReceivedDialog is true.
        SmsVerifyDialog(
            onDismissRequest = { viewModel.updateState { copy(notReceivedDialog = false) } },
            userPhone = uiState.phone,
            userInfoStore = viewModel.userInfo,
            verificationCountdown = uiState.verifyCountdown,
            onButtonEndClick = {
                viewModel.notReceivedSmsCodeCountDown {
                    // Passed as a callback to notReceivedSmsCodeCountDown, so when the login runs
                    // depends on that method.
                    viewModel.loadUserInfo()
                }
            }
        )
    }
    // Receives the whole view model rather than a flag from uiState.
    DelayLoadingDialog(viewModel)
    // Privacy Dialog
    PrivacyDialogWithCheck(
        showPrivacyDialog = uiState.privacyDialog,
        onDismissRequest = { viewModel.updateState { copy(privacyDialog = false) } },
        onButtonEndClick = {
            viewModel.updateState {
                // The flag is cleared first so the dialog closes. Then privacyCheck picks the
                // follow-up: SendSms goes on to registration, and any other value loads user info.
                copy(privacyDialog = false)
            }
            if (viewModel.userInfo.privacyCheck == VerifyEvent.SendSms)
                UserViewModel.startRegister(viewModel)
            else
                viewModel.loadUserInfo()
        }
    )
}

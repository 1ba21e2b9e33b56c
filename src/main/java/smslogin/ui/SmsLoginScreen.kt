package smslogin.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import app.login.UserCommonWidget
import app.login.UserPhoneField
import app.login.UserSmsCodeField
import app.login.LoginScreen
import app.sms.verify.SmsVerifyDialog
import captcha.PrivacyDialogWithCheck
import cn.i4.user.ui.UserUiState
import cn.i4.user.ui.UserViewModel
import cn.i4.user.ui.page.sms_login.SmsLoginViewModel
import remote.status.VerifyEvent
import ui.dialog.LoadingDialog
import app.common.digitsOnly
import app.check.verifyOnNext
import app.check.verifySmsCode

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
    // Phone and code edits reach the view model as digits only, so pasted spaces or dashes are
    // dropped before validation.
    UserCommonWidget(
        isAgreeCheck = uiState.agreeCheck,
        onCheckAgreeAgreement = checkAgreement,
        onLoginClick = onLogin,
        content = {
            UserPhoneField(
                phone = uiState.phone,
                onValueChange = phoneValueChange
            )
            UserSmsCodeField(
                verifyCode = uiState.verifyCode,
                countdown = uiState.countdown,
                onVerifyCodeChange = verifyCodeValueChange,
                onSendVerifyCode = sendVerifyCode
            )
        }
    )
    // Auth login
    LoginScreen(
        isSmsLogin = true,
        isAgreeCheck = uiState.agreeCheck,
        isSupportGesture = uiState.isSupportGesture,
        isSupportFingerprint = uiState.isSupportFingerprint,
    )
}

@Composable
fun SmsLoginRoute(
    viewModel: SmsLoginViewModel = viewModel()
) {
    // Every updateState produces a new state that is collected here, which recomposes the fields,
    // dialogs and countdowns.
    val uiState by viewModel.uiStateFlow.collectAsState()
    SmsLoginContent(
        uiState = uiState,
        sendVerifyCode = {
            if (verifySmsCode(viewModel))
                // sms verify code
                UserViewModel.startRegister(viewModel)
        },
        checkAgreement = {
            viewModel.updateState {
                // Each tap flips the current value, so the checkbox and the stored state cannot
                // drift apart.
                copy(agreeCheck = !agreeCheck)
            }
        },
        phoneValueChange = { value -> viewModel.updateState { copy(phone = value.digitsOnly()) } },
        verifyCodeValueChange = { value -> viewModel.updateState { copy(verifyCode = value.digitsOnly()) } },
        onLogin = {
            if (verifyOnNext(viewModel)) {
                // login
                viewModel.loadUserInfo()
            }
        }
    )
    //still not received sms code
    if (uiState.notReceivedDialog) {
        // This is shown only while notReceivedDialog is true, and dismissing it clears that flag
        // without loading user info.
        SmsVerifyDialog(
            onDismiss = { viewModel.updateState { copy(notReceivedDialog = false) } },
            phone = uiState.phone,
            userInfo = viewModel.userInfo,
            verifyCountdown = uiState.verifyCountdown,
            onConfirm = {
                viewModel.notReceivedSmsCodeCountDown {
                    // The login runs only from the countdown callback, and only after the user
                    // confirms the not-received dialog.
                    viewModel.loadUserInfo()
                }
            }
        )
    }
    // This sits after the other dialogs, so it is drawn above them while a request is in progress.
    LoadingDialog(viewModel)
    // Privacy Dialog
    PrivacyDialogWithCheck(
        showDialog = uiState.privacyDialog,
        onDismiss = { viewModel.updateState { copy(privacyDialog = false) } },
        onConfirm = {
            viewModel.updateState {
                // The dialog is closed before the branch runs, so it stays hidden whichever path
                // follows, and a dismiss without confirm never starts a send or a login.
                copy(privacyDialog = false)
            }
            if (viewModel.userInfo.privacyCheck == VerifyEvent.SendSms)
                UserViewModel.startRegister(viewModel)
            else
                viewModel.loadUserInfo()
        }
    )
}

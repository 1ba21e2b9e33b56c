/*
 * Builds the password-login screen in Compose, where a stateless content composable draws the
 * phone and password fields plus other login options, and a screen composable connects it to the
 * view model. State comes from two view-model flows: one for shared user fields and one for
 * password-page fields. User input goes back as action objects passed to updateState or
 * updatePwdState. Login starts only after the phone and password checks pass, and the next step
 * depends on the agreement flag. An image-code dialog and a privacy dialog appear when their state
 * flags are set.
 */
package passwordlogin

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import captcha.ImageCodeDialog
import captcha.PrivacyDialogWithCheck
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.user.ui.UserUiState
import cn.i4.user.ui.page.password_login.PwdLoginUiState
import cn.i4.user.ui.page.password_login.PwdLoginViewModel
import app.login.LoginContent
import app.login.LoginScreen
import app.login.UserPasswordField
import app.login.UserPhoneField
import ui.dialog.DelayLoadingDialog
import app.sms.verify.BorderDefaults
import util.isValidPhone

/**
 * 密码登录页面内容
 */
@Composable
fun PwdLoginContent(
    userState: UserUiState,
    uiState: PwdLoginUiState,
    loginClick: () -> Unit = {},
    onEyeClick: () -> Unit = {},
    phoneValueChange: (String) -> Unit = {},
    passwordValueChange: (String) -> Unit = {},
    aggregationCheck: () -> Unit = {}
) {
    //登录布局
    LoginContent(
        agreeCheck = userState.agreeCheck,
        onClickCheckAgreement = aggregationCheck,
        onNextClick = loginClick,
        content = {
            //输入的手机号
            UserPhoneField(phone = userState.phone, onValueChange = phoneValueChange)
            //输入的密码
            UserPasswordField(
                value = uiState.password,
                onValueChange = passwordValueChange,
                passwordVisible = uiState.passwordEye,
                onEyeClick = onEyeClick
            )
        })
    //其它登录方式
    LoginScreen(
        isVerifyLogin = false,
        agreeCheck = userState.agreeCheck,
        isSupportGesture = userState.isSupportGesture,
        isSupportFingerprint = userState.isSupportFingerprint
    )
}

/**
 * The view model defaults to one obtained through Hilt, so callers normally pass nothing.
 */
@Composable
fun PwdLoginScreen(viewModel: PwdLoginViewModel = hiltViewModel()) {
    //收集UI状态
    val userUiState by viewModel.uiStateFlow.collectAsState()
    // The click handlers below read each flow's value directly instead of these collected values,
    // so they see the latest state at click time.
    val uiState by viewModel.pwdUiStateFlow.collectAsState()

    // The onCreate callback passes the activity it receives to the view model as its lifecycle
    // owner.
    LifecycleEventsEffect(onCreate = { activity ->
        //把LifecycleOwner传给ViewModel
        viewModel.injectLifecycleOwner(activity)
    })
    // On login click, an invalid phone or a password rejected by isPasswordValid does nothing.
    // Valid input with agreement checked calls login, and otherwise VerifyOnNextAction is invoked
    // with the view model.
    PwdLoginContent(
        userUiState, uiState,
        loginClick = {
            //登录按钮点击
            //手机号码
            val result = isValidPhone(viewModel.uiStateFlow.value.phone)
            if (result && BorderDefaults.isPasswordValid(viewModel.pwdUiStateFlow.value.password, true)) {
                //密码
                if (viewModel.uiStateFlow.value.agreeCheck) {
                    //已同意协议直接走登录
                    viewModel.login()
                } else {
                    //未同意协议
                    VerifyOnNextAction(viewModel).invoke()
                }
            }
        },
        onEyeClick = {
            viewModel.updatePwdState(TogglePasswordEye())
        },
        phoneValueChange = { newValue ->
            //手机号
            viewModel.updateState(SetUserPhone(newValue))
        },
        passwordValueChange = { newValue ->
            //密码修改
            viewModel.updatePwdState(SetPhoneState(newValue))
        },
        aggregationCheck = {
            //是否同意协议的状态
            viewModel.updateState(ToggleAgreeCheckFlag())
        })
    // The dialog stays in composition only while imageCodeDialog is true, and dismissing it calls
    // resetImageCodeState.
    if (uiState.imageCodeDialog) {
        //图形验证码弹窗
        ImageCodeDialog(
            imageCodeUrl = uiState.imageCodeUrl,
            inputImageCode = uiState.inputCodeText,
            imageCodeError = uiState.imageCodeError,
            onRefreshImageCode = { viewModel.updatePwdState(RefreshCaptchaState(viewModel)) },
            onButtonEndClick = { viewModel.detectImageCode() },
            onInputImageCodeChange = { newValue ->
                if (uiState.imageCodeDialog) {
                    // Input is forwarded only while the dialog flag is still set.
                    viewModel.updatePwdState(SetPasswordInput(newValue))
                }
            },
            onDismissRequest = { viewModel.resetImageCodeState() }
        )
    }

    //引入Loading框
    DelayLoadingDialog(viewModel)

    // Confirming updates the agreement state before calling login, so login runs after that
    // change, while dismissing applies ClearUserState.
    PrivacyDialogWithCheck(showPrivacyDialog = userUiState.privacyDialog,  //是否显示
        onDismissRequest = {
            //隐私弹窗取消
            viewModel.updateState(ClearUserState)
        }, onButtonEndClick = {
            //确定同意协议
            viewModel.updateState(ToggleAgreeCheck())
            //然后登录
            viewModel.login()
        })
}

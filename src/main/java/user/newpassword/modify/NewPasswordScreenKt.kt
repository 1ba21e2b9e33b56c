/*
 * Lets the user type a new password, type it again to confirm it, and submit it. NewPasswordRoute
 * collects state from NewPasswordViewModel, updates the stored phone number when the passed one
 * differs, and gives NewPasswordScreen the state plus callbacks. Each typing or eye-toggle event
 * goes back to the view model as an updater object through updateState4. The new state returns
 * through uiStateFlow2 and redraws the screen. The confirm button submits only after
 * BorderDefaults.passwordsMatch accepts both fields.
 */
package user.newpassword.modify

import androidx.hilt.navigation.compose.hiltViewModel
import ui.dialog.DelayLoadingDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.remote.R
import cn.i4.user.ui.page.new_password.NewPasswordUiState
import cn.i4.user.ui.page.new_password.NewPasswordViewModel
import app.util.StringResolver as StringHelper
import app.theme.AppColors
import app.theme.ButtonDefaults
import app.ui.state.TitleBar
import app.ui.text.Text
import app.login.LoginTitle
import app.login.UserPasswordField
import ui.dialog.LoadingDialog
import app.sms.verify.BorderDefaults
import app.config.LocalConfigValues
import app.remote.modifier.clickable
import ui.modifier.alpha
import ui.modifier.applyResourceBackground
import remote.status.AccountAction

/**
 * Holds no state of its own: every shown value comes from uiState and every user action leaves
 * through a callback. Each callback defaults to a no-op, so a caller may omit any of them.
 */
@Composable
fun NewPasswordScreen(
    uiState: NewPasswordUiState,
    onEyeClick: () -> Unit = {},
    onEyeClickConfirm: () -> Unit = {},
    onValueChange: (String) -> Unit = {},
    onValueChangeConfirm: (String) -> Unit = {},
    submitPassword: () -> Unit = {},
) {
    // 这里不用-通用的状态栏了，用自己的
    Column(
        Modifier
            .fillMaxSize()
            .applyResourceBackground(R.drawable.public_png_gradient_bg)
    ) {
        // Both the status bar and the navigation bar get AppColors.statusBar, so the two system
        // bars share one color.
        TitleBar(
            statusBarColor = AppColors.statusBar,
            navigationBarColor = AppColors.statusBar
        )
        // 标题
        LoginTitle(
            stringResource(R.string.user_set_new_password),
            StringHelper.getString(R.string.user_please_enter_a_new_password).format(8, 30)
        )
        // 密码
        UserPasswordField(
            53.dp,
            uiState.password,
            onValueChange,
            stringResource(R.string.user_enter_new_password),
            uiState.passwordEye,
            onEyeClick,
        )
        //确认密码
        UserPasswordField(
            value = uiState.newPassword,
            onValueChange = onValueChangeConfirm,
            placeholder = stringResource(R.string.user_confirm_new_password),
            passwordVisible = uiState.newPasswordEye,
            onEyeClick = onEyeClickConfirm
        )

        // 底部按钮
        Text(
            text = stringResource(R.string.public_enter),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp)
                .padding(top = 52.dp)
                .alpha(alpha = if (BorderDefaults.passwordsMatch(uiState.password, uiState.newPassword, checkStatus = false)) 1f else 0.4f)
                .clip(ButtonDefaults.shape())
                .clickable(onClick = remember(uiState, submitPassword) {
                    {
                        // The click lambda is remembered with uiState and submitPassword as keys,
                        // so it is rebuilt whenever either changes and always checks the current
                        // field values. The alpha above calls passwordsMatch with checkStatus =
                        // false and draws the button at 0.4 when that fails. This tap makes its
                        // own call with checkStatus = true.
                        if (BorderDefaults.passwordsMatch(
                                uiState.password,
                                uiState.newPassword,
                                checkStatus = true
                            )
                        ) {
                            // Submission happens only when that call returns true; otherwise this
                            // function does nothing on the tap.
                            submitPassword()
                        }
                    }
                })
                .padding(vertical = 16.dp),
            style = LocalConfigValues.current.sp16Config,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * @param userPhone 手机号
 * @param smsEntrance 进入类型
 */
@Composable
fun NewPasswordRoute(
    userPhone: String, // 手机号
    smsEntrance: AccountAction? = null, // 入口类型
    viewModel: NewPasswordViewModel = hiltViewModel()
) {
    // userState is read as a plain snapshot on each composition and is used only for the phone
    // comparison below. In that comparison, smsEntrance is written only when the phone differs and
    // the argument is non-null, so a null entrance keeps the value already in viewModel.userInfo.
    val userState = viewModel.uiStateFlow.collectAsState().value
    val uiState by viewModel.uiStateFlow2.collectAsState()

    // 当跳转至此界面时，手机号码可能有改变要进行更新
    LifecycleEventsEffect({
        // 手机号码不一样因更新一次
        if (userState.phone != userPhone) {
            // 进入类型
            smsEntrance?.run { viewModel.userInfo.smsEntrance = this }
            // 更新手机号码
            viewModel.updateState(PhoneStateUpdater(userPhone))
        }
    })
    // Each event becomes one updater object passed to updateState4. The two eye clicks send fixed
    // toggle objects. The first field's text is wrapped in NewPasswordStateUpdater and the second
    // field's in ConfirmPasswordStateUpdater.
    NewPasswordScreen(
        uiState = uiState,
        onEyeClick = {
            viewModel.updateState4(PasswordEyeToggle)
        },
        onEyeClickConfirm = {
            viewModel.updateState4(NewPasswordEyeToggle)
        },
        onValueChange = { text ->
            viewModel.updateState4(NewPasswordStateUpdater(text))
        },
        onValueChangeConfirm = { text ->
            viewModel.updateState4(ConfirmPasswordStateUpdater(text))
        },
        submitPassword = {
            viewModel.submitNewPassword()
        }
    )

    // The dialog receives the same view model instance that drives the screen above.
    DelayLoadingDialog(viewModel)
}

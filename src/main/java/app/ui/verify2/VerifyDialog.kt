/*
 * Shows up to two SMS dialogs, each while its state flag is set, and sends their events back to
 * the view model as updateState reducers. The entry dialog accepts only a six-character code
 * before calling onVerifyFinish. The not-received dialog starts a countdown that carries the same
 * callback.
 */
package app.ui.verify2

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyUiState
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel
import cn.i4.remote.R
import app.sms.verify.SendSmsCodeRunner
import app.update.ui.SmsVerifyDialog
import app.webview.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remote.status.LoginType

@Composable
fun SmsVerifyViewModel.VerifyDialog(
    verifyState: SmsVerifyUiState, onVerifyFinish: () -> Unit
) {
    if (verifyState.verifyDialog) {
        SmsVerifyDialog(
            verifyState,
            verifyError = verifyState.verifyError,
            onDismissRequest = { updateState(ClearVerifyCodeState) },
            verifyCodeChange = {
                if (it.length > 6) {
                    //不更新输入框错误提示
                } else {
                    // Only input of six or fewer characters clears the error flag. Longer input
                    // keeps it, and the text is stored either way.
                    updateState(ResetVerifyState)
                }
                updateState(SetVerifyCodeState(it))

            },
            sendSmSCode = {
                viewModelScope.launch(Dispatchers.IO) {
                    // The send runs on the IO dispatcher in viewModelScope, so its coroutine is
                    // cancelled when the view model is cleared.
                    with(SendSmsCodeRunner(this@VerifyDialog, LoginType.RetrievePassword)) { run() }
                }
            },
        ) {
            val verifyCode = verifyState.verifyCode
            //不存在验证码提示用户输入
            if (verifyCode.isEmpty()) {
                ToastHelper.showToast(R.string.public_input_verify_code)
                return@SmsVerifyDialog
            }
            //如果验证码不为6位数提示用户
            if (verifyCode.length != 6) {
                ToastHelper.showToast(R.string.public_verify_format_error)
                return@SmsVerifyDialog
            }
            // Reached only for exactly six characters, such as "123456". An input of "12345"
            // returns early, after the format toast.
            onVerifyFinish()
        }
    }
    if (verifyState.notReceivedDialog) {
        SmsVerifyDialog(
            onDismissRequest = { updateState(HideVerifyDialogsState) },
            userPhone = verifyState.phone,
            userInfoStore = userInfo,
            verificationCountdown = verifyState.verifyCountdown,
            onButtonEndClick = {
                notReceivedSmsCodeCountDown(VerifyFinishCallback(onVerifyFinish))
            }
        )
    }
}

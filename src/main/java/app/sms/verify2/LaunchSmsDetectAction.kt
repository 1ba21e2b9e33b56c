package app.sms.verify2

import androidx.lifecycle.viewModelScope
import app.functions.navigateTo
import app.functions.navigateWithListArgs
import app.helper.toNetworkError
import app.logging.AppUtils
import app.state.NavControllerProvider
import app.webview.ToastHelper
import cn.i4.user.ui.page.code.SmsCodeViewModel
import com.blankj.utilcode.util.OooO0OO_2
import flows.collectWithin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import o0O0oOOO.o000OO0O_2
import remote.status.AccountAction

class LaunchSmsDetectAction(
    private val viewModel: SmsCodeViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            try {
                // keeps the last value emitted by the flow
                var valid: Boolean? = null
                // Collection runs to completion; only the final emitted value counts. If nothing
                // is emitted, valid stays null and an empty flow follows, so no bind or navigation
                // happens.
                o000OO0O_2.OoooooO(this).collect { valid = it }
                (valid?.let {
                    viewModel.setErrorMessage(null)
                    // Phone and code are read from the current state at bind time, not when the
                    // action was created.
                    viewModel.verifyRepository4.bindAccount(
                        phone = viewModel.state.value.phone,
                        code = viewModel.state.value.verifyCode,
                        action = viewModel.userInfo.smsEntrance,
                    )
                } ?: flowOf())
                    .catch {
                        // This catches only failures of the bind flow. Errors from the first flow
                        // or the collect block reach the outer catch instead.
                        viewModel.onDetectFailed()
                    }
                    .collectWithin(Dispatchers.Main) {
                        NavControllerProvider.findMainActivity()?.reset()
                        // The account-destroy entrance has its own screen. Every other entrance
                        // goes to set a new password, carrying the phone and the entrance.
                        if (viewModel.userInfo.smsEntrance == AccountAction.AccountDestroy) {
                            NavControllerProvider.findMainActivity()?.navigateTo("Setting_Destroy_Enter")
                        } else {
                            NavControllerProvider.findMainActivity()?.navigateWithListArgs(
                                "User_Set_New_Password", mapOf(
                                    "BusUserPhone" to viewModel.state.value.phone,
                                    "send_sms_mark" to viewModel.userInfo.smsEntrance,
                                )
                            )
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                OooO0OO_2.OooO0o0(AppUtils.concatMessage("CoroutineScope block execute fail: ", e))
                // A toast appears only when the exception maps to an error with a message.
                e.toNetworkError()?.message?.let { ToastHelper.showToast(it) }
            }
        }
    }
}

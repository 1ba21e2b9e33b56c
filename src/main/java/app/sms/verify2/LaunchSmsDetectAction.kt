/*
 * Runs the SMS-code verification step. Invoking the action launches a coroutine on Dispatchers.IO
 * in the view model's scope and calls repo.bindAccount with the phone and code from state. For
 * each value the resulting flow emits, it switches to the main thread to leave the code screen and
 * open the next one. A failed bind flow sets verifyError in state. Other exceptions are logged and
 * may show a toast.
 */
package app.sms.verify2

import androidx.lifecycle.viewModelScope
import app.functions.navigateTo
import app.functions.navigateWithArgs
import app.helper.toNetworkError
import app.state.NavControllerProvider
import app.webview.ToastHelper
import cn.i4.user.ui.page.code.SmsCodeViewModel
import com.blankj.utilcode.util.LogUtils
import app.helper.collectOn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.isActive
import remote.status.AccountAction

/**
 * Implements () -> Unit so it can be passed wherever a no-argument callback is expected, and each
 * call starts its own coroutine.
 */
class LaunchSmsDetectAction(
    private val viewModel: SmsCodeViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            try {
                // keeps the last value emitted by the flow
                var valid: Boolean? = null
                // flowOf emits the single current isActive flag, so after collect valid holds true
                // or false rather than null.
                flowOf(this.isActive).collect { valid = it }
                (valid?.let {
                    viewModel.updateState(app.ui.verify2.ResetVerifyState)
                    viewModel.repo.bindAccount(
                        viewModel.state.value.phone,
                        viewModel.state.value.verifyCode,
                        viewModel.userInfo.smsEntrance,
                    )
                } ?: flowOf())
                    .catch {
                        // Only errors thrown upstream by the bind flow reach here. The flow then
                        // completes without emitting, so no navigation happens.
                        viewModel.updateState { it.copy(verifyError = true) }
                    }
                    .collectOn(Dispatchers.Main) {
                        // The current entry is popped first, so the next destination takes its
                        // place on the back stack.
                        NavControllerProvider.findMainActivity()?.popBackStack()
                        if (viewModel.userInfo.smsEntrance == AccountAction.AccountDestroy) {
                            NavControllerProvider.findMainActivity()?.navigateTo("Setting_Destroy_Enter")
                        } else {
                            NavControllerProvider.findMainActivity()?.navigateWithArgs(
                                "User_Set_New_Password", listOf(
                                    "BusUserPhone" to viewModel.state.value.phone,
                                    "send_sms_mark" to viewModel.userInfo.smsEntrance,
                                ), null, null
                            )
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("CoroutineScope block execute fail: $e")
                // A toast appears only when toNetworkError maps the exception to an error with a
                // non-null message.
                e.toNetworkError()?.message?.let { ToastHelper.showToast(it) }
            }
        }
    }
}

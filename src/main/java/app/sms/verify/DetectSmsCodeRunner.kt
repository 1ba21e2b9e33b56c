/*
 * Sends the entered phone number and verification code to bindAccount while a loading indicator
 * shows. Each result goes to VerifyResultHandler on the main dispatcher. run is a member
 * extension, so a caller needs both this runner and a CoroutineScope as receivers. Exceptions are
 * logged and may be shown as a toast.
 */
package app.sms.verify

import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import app.helper.collectOn
import app.helper.toNetworkError
import app.webview.ToastHelper
import kotlinx.coroutines.isActive
import com.blankj.utilcode.util.LogUtils

class DetectSmsCodeRunner(
    private val model: SmsVerifyViewModel,
    private val onVerifySuccess: Function0<Unit>,
) {

    suspend fun CoroutineScope.run() {
        try {
            // The request only runs once the scope check has produced a value
            var checked: Boolean? = null
            // flowOf emits its single value, so checked is already set when collect returns.
            flowOf(this.isActive).collect { checked = it }
            val resultData = checked?.let {
                model.showLoading(null)
                model.repo.bindAccount(model.state.value.phone, model.state.value.verifyCode, model.userInfo.smsEntrance)
            } ?: flowOf()
            // onCompletion runs both on normal completion and on failure, so the loading indicator
            // is hidden either way.
            resultData
                .onCompletion { model.hideLoading() }
                .collectOn(Dispatchers.Main, VerifyResultHandler(model, onVerifySuccess)::handle)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
            // Only exceptions that toNetworkError turns into a non-null message produce a toast;
            // the rest are only logged.
            e.toNetworkError()?.message?.let {
                ToastHelper.showToast(it)
            }
        }

    }
}

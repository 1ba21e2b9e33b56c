/*
 * Requests an SMS code by calling updateUserInfo with the phone number, the LoginType passed to
 * the constructor and the user info, with loading shown meanwhile. The result flow goes through
 * three caseWhile stages, each pairing a predicate with a handler: code 0 to SendSmsCodeCountdown,
 * code 1 to SmsSendStartAction, and SmsCodeSuccessPredicate to SmsScopeResultHandler. Exceptions
 * are logged and may be shown as a toast.
 */
package app.sms.verify

import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import app.flow.caseWhile
import app.helper.toNetworkError
import app.webview.ToastHelper
import remote.status.LoginType
import kotlinx.coroutines.isActive
import com.blankj.utilcode.util.LogUtils

internal class SendSmsCodeRunner(
    private val model: SmsVerifyViewModel,
    private val smsCodeType: LoginType
) {

    suspend fun CoroutineScope.run() {
        try {
            // The request only runs once the scope check has produced a value
            var checked: Boolean? = null
            // collect finishes only after storing the single emitted value, so checked is set
            // before it is read.
            flowOf(this.isActive).collect { checked = it }
            val send = checked?.let {
                model.showLoading(null)
                model.repo.updateUserInfo(
                    model.state.value.phone,
                    smsCodeType,
                    model.userInfo
                )
            } ?: flowOf()
            // The stages run in the order written, and the argument-less collect at the end is
            // what starts this cold flow, and so the request.
            send
                .caseWhile(IsSuccessPredicate, SendSmsCodeCountdown(model)::handle)
                .caseWhile(IsCodeOneChecker, SmsSendStartAction(model))
                .caseWhile(SmsCodeSuccessPredicate, SmsScopeResultHandler(model))
                .onCompletion { model.hideLoading() }
                .collect()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
            // A toast appears only if toNetworkError yields a message.
            e.toNetworkError()?.message?.let {
                ToastHelper.showToast(it)
            }
        }
    }
}

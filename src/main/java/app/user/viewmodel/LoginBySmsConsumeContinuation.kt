/*
 * Runs SMS login. It shows a loading indicator and observes the login repository with the phone
 * and verification code from the current UI state, then finishes login for each emitted value on
 * the main dispatcher. Failures are logged, and those that map to a network error with a message
 * are also shown as a toast.
 */
package app.user.viewmodel

import cn.i4.user.ui.UserViewModel
import com.blankj.utilcode.util.LogUtils
import app.helper.finishLogin
import app.helper.toNetworkError
import app.webview.ToastHelper
import app.helper.collectOn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.isActive

class LoginBySmsConsumeContinuation(private val model: UserViewModel) {
    suspend fun run(scope: CoroutineScope) {
        try {
            // keep the last value emitted by the source
            var enabled: Any? = null
            flowOf(scope.isActive).collect { enabled = it }
            val flow: Flow<Int> = if (enabled != null) {
                enabled as Boolean
                model.showLoading(null)
                model.loginRepository
                    .observeKeyed(model.uiStateFlow.value.phone, model.uiStateFlow.value.verifyCode)
            } else {
                flowOf()
            }
            // onCompletion sits before collection, so hideLoading runs when the flow ends
            // normally, fails or is cancelled.
            flow
                .onCompletion { model.hideLoading() }
                .collectOn(Dispatchers.Main) { _: Int ->
                    finishLogin()
                }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
            val networkError = toNetworkError(e)
            // Errors that toNetworkError does not map, or that carry no message, are only logged
            // and never shown.
            if (networkError != null) {
                networkError.message?.let { ToastHelper.showToast(it) }
            }
        }
    }
}

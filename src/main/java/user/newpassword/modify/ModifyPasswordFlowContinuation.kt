/*
 * Runs the password change. A one-value check flow first fills a reference; if it is set, loading
 * is shown and the repository is called with the stored phone and password. Results are handed to
 * modifyPasswordResult on the main dispatcher, and passwordChangeDone runs on completion.
 * Exceptions are logged and shown as a toast.
 */
package user.newpassword.modify

import app.flow.caseWhile
import app.helper.toNetworkError
import app.webview.ToastHelper
import cn.i4.user.ui.page.new_password.NewPasswordViewModel
import com.blankj.utilcode.util.LogUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.isActive

internal suspend fun NewPasswordViewModel.modifyPasswordFlow(scope: CoroutineScope) {
    try {
        // Keeps the last value emitted by the check flow; null means nothing was emitted
        val checkRef = Ref.ObjectRef<Any?>()
        flowOf(scope.isActive).collect(ElementCollector(checkRef))
        val resultFlow = if (checkRef.element != null) {
            showLoading(null)
            loginRepository.loadCount(
                uiStateFlow.value.phone,
                uiState.value.password
            )
        } else {
            // An empty flow still completes, so onCompletion still runs passwordChangeDone and
            // hides loading.
            flowOf()
        }
        resultFlow
            .caseWhile(0, Dispatchers.Main) { value: Int ->
                modifyPasswordResult(value)
            }
            .onCompletion { e ->
                passwordChangeDone(this, e)
            }
            .collect()
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
        // A toast appears only when the exception maps to a network error that carries a message.
        e.toNetworkError()?.message?.let {
            ToastHelper.showToast(it)
        }
    }
}

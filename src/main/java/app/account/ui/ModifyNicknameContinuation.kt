/*
 * Runs the nickname update: a single true value is passed through a filtering collector, and only
 * if it gets through is the trimmed text sent to the repository; result codes then decide between
 * success handling and a failure toast.
 */
package app.account.ui

import app.webview.ToastHelper
import cn.i4.remote.R
import cn.i4.setting.ui.page.account.AccountViewModel
import com.blankj.utilcode.util.LogUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

/**
 * Continuation body for AccountViewModel.modifierNickname.
 */
internal suspend fun AccountViewModel.runModifyNickname(scope: CoroutineScope, onSuccess: () -> Unit) {
    try {
        val elementRef = Ref.ObjectRef<Any?>()
        // elementRef stays null unless the filter forwards the value to the inner collector, which
        // records it.
        flowOf(true).collect(NicknameLengthFilter(RefElementCollector(elementRef), this))

        val collected = if (elementRef.element != null) {
            elementRef.element as Boolean
            showLoading(null)
            val userId = defaultState.value.text.trim()
            userInfoRepository.updateNickName(userId)
        } else {
            // An empty flow means onEach never runs, so nothing is shown or sent when the filter
            // blocks.
            flowOf()
        }
        // Code 0 goes to the success handler; any other code shows the failure toast and hides
        // loading, both on the main dispatcher.
        val handled = collected.onEach { code ->
            if (code == 0) withContext(Dispatchers.Main) { ModifyNicknameSuccess(this@runModifyNickname, onSuccess).invoke(code) }
            else withContext(Dispatchers.Main) { ToastHelper.showToastRes(R.string.public_modified_fail); hideLoading() }
        }
        // catch handles errors from the update flow; the outer try catches the rest, such as a
        // failing cast.
        handled.catch { e -> ModifyNicknameErrorHandler(this@runModifyNickname).invoke(this, e) }.collect()
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
        ToastHelper.showToastRes(R.string.public_modified_fail)
        hideLoading()
    }
}

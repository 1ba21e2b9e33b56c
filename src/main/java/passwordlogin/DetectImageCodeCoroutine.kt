/*
 * Requests a session token for the current phone and typed code text, then routes each returned
 * code to a handler picked by its value; flow errors only hide loading, outer errors are logged.
 */
package passwordlogin

import app.flow.caseWhile
import app.helper.toNetworkError
import app.webview.ToastHelper
import cn.i4.user.ui.page.password_login.PwdLoginViewModel
import com.blankj.utilcode.util.LogUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive

/**
 * 检测图片验证码
 */
suspend fun PwdLoginViewModel.detectImageCodeCoroutine(scope: CoroutineScope) {
    try {
        val stateHolder = Ref.ObjectRef<Any?>()

        flowOf(scope.isActive).collect { stateHolder.element = it }

        val imageCodeFlow: Flow<Int> = stateHolder.element?.let {
            updatePwdState { state -> state.copy(imageCodeError = false) }

            // A code that is not an Int fails the cast and lands in the catch operator below.
            verifyRepository.getSessionToken(uiStateFlow.value.phone, pwdLoginUiStateFlow.value.inputCodeText)
                .map { code -> code as Int }
        } ?: flowOf()

        // 按返回码 0 与 1 分别处理
        imageCodeFlow
            .caseWhile({ this == 0 }, ResetImageCodeAndLogin(this))
            .caseWhile({ this == 1 }, DetectImageCodeAction(this))
            .catch {
                // catch sees only upstream errors and emits nothing, so after hiding loading the
                // flow completes normally.
                DetectImageCodeErrorHandler(this@detectImageCodeCoroutine).apply(this, it)
            }.collect()
    } catch (e:Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
        // A toast appears only when toNetworkError yields a non-null message.
        e.toNetworkError()?.message?.let { ToastHelper.showToast(it) }
    }
}

package galnelio

import cn.i4.remote.R
import cn.i4.user.ui.page.gesture_login.GalneLioViewModel
import com.blankj.utilcode.util.OooO0OO_2
import common.getStringById
import extensions.collectInContext
import helper.broadcastRegistration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import app.webview.ToastHelper

internal suspend fun GalneLioViewModel.GalneLioCollectCoroutine(
    scope: CoroutineScope
) {

    try {
        var userLoginState: Boolean? = null
        // The flow is fully collected first, so only its last emitted value is kept.
        loginResultFlow(scope).collect { loginResult ->
            userLoginState = loginResult
        }
        // Without a login state an empty flow is collected
        (userLoginState?.let {
            // Loading is shown only when a login state exists; hideLoading runs per emitted
            // result.
            showLoading(getStringById(R.string.user_login_loading))

            loginRepository
                .observeAll()
        } ?: flowOf<Boolean>()).collectInContext(Dispatchers.IO) { loginResult ->

            hideLoading()
            if (loginResult) {
                broadcastRegistration()

            } else {
                // A failed login re-enables flag5 after the error toast.
                ToastHelper.showToast(R.string.user_login_error)
                updateState {
                    it.copy(flag5 = true)
                }
            }

        }
    } catch (e: Exception) {
        // Any exception from either collection is logged and swallowed, never rethrown.
        e.printStackTrace()
        OooO0OO_2.OooO0o0("CoroutineScope block execute fail: " + e)
    }
}

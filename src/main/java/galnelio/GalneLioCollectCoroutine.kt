/*
 * Shows a loading message, then collects login results from the repository through collectOn on
 * Dispatchers.IO. Each result hides the loading message, then either finishes login or shows an
 * error toast and reopens the method popup. Any exception is caught and logged.
 */
package galnelio

import cn.i4.remote.R
import cn.i4.user.ui.page.gesture_login.GalneLioViewModel
import com.blankj.utilcode.util.LogUtils
import app.common.getStringById
import app.helper.collectOn
import app.helper.finishLogin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.isActive
import app.webview.ToastHelper

internal suspend fun GalneLioViewModel.GalneLioCollectCoroutine(
    scope: CoroutineScope
) {

    try {
        var userLoginState: Boolean? = null
        // Emits exactly one value, so userLoginState ends non-null whether or not the scope is
        // active.
        flowOf(scope.isActive).collect { loginResult ->
            userLoginState = loginResult
        }
        // Without a login state an empty flow is collected
        (userLoginState?.let {
            showLoading(getStringById(R.string.user_login_loading))

            loginRepository
                .observeAll()
        } ?: flowOf<Boolean>()).collectOn(Dispatchers.IO) { loginResult ->

            hideLoading()
            // Runs for every emitted result, before branching.
            if (loginResult) {
                finishLogin()

            } else {
                // A failed login reopens the login-method picker after the error toast.
                ToastHelper.showToast(R.string.user_login_error)
                updateState {
                    copy(methodPopup = true)
                }
            }

        }
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: " + e)
    }
}

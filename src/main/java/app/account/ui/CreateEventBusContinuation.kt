/*
 * Uploads the given bitmap as the user header through the repository, with loading shown around
 * the call; any exception is logged, loading is hidden and a network error message, when one is
 * derived, is toasted.
 */
package app.account.ui

import android.graphics.Bitmap
import app.helper.toNetworkError
import app.webview.ToastHelper
import cn.i4.setting.ui.page.account.AccountViewModel
import cn.i4.setting.ui.page.account.UserInfoChangeCollector
import com.blankj.utilcode.util.LogUtils

/**
 * Continuation body for AccountViewModel.createEventBus.
 */
internal suspend fun AccountViewModel.runCreateEventBus(res: Bitmap) {
    try {
        showLoading(null)
        // collect suspends until the flow completes, so loading hides only after every emission is
        // handled.
        userInfoRepository.updateUserHeader(res).collect(UserInfoChangeCollector(this))
        hideLoading()
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
        hideLoading()
        e.toNetworkError()?.errorMessage?.let { ToastHelper.showToast(it) }
    }
}

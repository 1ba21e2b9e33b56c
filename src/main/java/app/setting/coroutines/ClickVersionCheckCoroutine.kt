package app.setting.coroutines

import app.helper.toNetworkError
import app.webview.ToastHelper
import cn.i4.remote.R
import cn.i4.setting.ui.page.setting.SettingViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import flowutils.launchFlowSafe

suspend fun CoroutineScope.ClickVersionCheckCoroutine(viewModel: SettingViewModel) {
    try {
        val resultFlow = viewModel.checkVersionUpdate(true)

        // The toast for an already current version shows only when launchFlowSafe invokes this
        // block; other results go to BooleanStateCollector (the update dialog).
        launchFlowSafe(resultFlow, false, null) { _ ->
            withContext(Dispatchers.Main) { ToastHelper.showToastRes(R.string.public_update_already) }
        }.collect(BooleanStateCollector(viewModel))
    } catch (e: java.lang.Exception) {
        // Failures are logged and their message, if any, is shown as a toast
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
        // When the exception maps to no network error, or it has no message, nothing is shown.
        e.toNetworkError()?.let {
            it.errorMessage?.let { message ->
                ToastHelper.showToast(message)
            }
        }
    }
}

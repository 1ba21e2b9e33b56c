package app.setting.coroutines

import app.helper.toNetworkError
import app.webview.ToastHelper
import cn.i4.remote.R
import cn.i4.setting.ui.page.setting.SettingViewModel
import com.blankj.utilcode.util.LogUtils
import coroutine.CoroutineScope
import coroutine.CoroutineUtils
import flow.ErrorFlow
import flowutils.launchFlowSafe

suspend fun CoroutineScope.ClickVersionCheckCoroutine(viewModel: SettingViewModel) {
    try {
        var versionResult: Boolean? = null
        // Collects the whole flow; versionResult keeps only the last emitted value, or stays null
        // when nothing is emitted.
        CoroutineUtils.toFlow(this).collect { versionResult = it }

        // Without a collected value the check goes on with an empty flow
        val resultFlow = if (versionResult != null) {
            // Any collected value, true or false, leads to the real version check.
            viewModel.checkVersionUpdate(true)
        } else {
            ErrorFlow(emptyArray<Any>())
        }

        // The toast for an already current version shows only when launchFlowSafe invokes this
        // block; other results go to VersionCheckCollector.
        launchFlowSafe(resultFlow, false, null) { _ ->
            ToastHelper.showToastRes(R.string.public_update_already)
        }.collect(CollectorAdapter(VersionCheckCollector(viewModel)))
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

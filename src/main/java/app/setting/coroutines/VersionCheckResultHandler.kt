/*
 * Handles a (Boolean, String) result callback. On success it applies ResetStateUpdater, which
 * clears versionUpdateDialog, and installs the app from the string. On failure it sets
 * versionUpdateError and shows the setting_download_fail toast.
 */
package app.setting.coroutines

import app.webview.ToastHelper
import cn.i4.setting.ui.page.setting.SettingViewModel
import com.blankj.utilcode.util.AppUtils
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.update

/**
 * 版本检查结果处理器 (VersionCheckResultHandler)
 *
 * 成功时重置 checkFlag 并处理返回的字符串，失败时标记版本检查失败并显示 Toast。
 */
class VersionCheckResultHandler(
    val viewModel: SettingViewModel
) : Lambda<Unit>(2), (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, message: String) {
        if (success) {
            viewModel.updateState(ResetStateUpdater)
            // The message is passed to AppUtils.installApp as the file path of the package to
            // install.
            AppUtils.installApp(message)
        } else {
            viewModel.updateState { it.copy(versionUpdateError = true) }
            ToastHelper.showToast(cn.i4.remote.R.string.setting_download_fail)
        }
    }
}

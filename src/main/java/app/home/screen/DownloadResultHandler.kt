package app.home.screen

import app.webview.ToastHelper
import cn.i4.main.ui.page.home.HomeViewModel
import com.blankj.utilcode.util.AppUtils

class DownloadResultHandler(private val viewModel: HomeViewModel) : (Boolean, String) -> Unit {
    override fun invoke(result: Boolean, message: String) {
        if (result) {
            // Success closes the dialog and hands the saved APK to the installer; failure marks
            // the download error and shows a download-failure toast.
            viewModel.updateState(ResetUiStateLambda)
            AppUtils.installApp(message)
        } else {
            viewModel.updateState(MarkUpdatedStateLambda)
            ToastHelper.showToast(cn.i4.remote.R.string.public_download_fail)
        }
    }
}

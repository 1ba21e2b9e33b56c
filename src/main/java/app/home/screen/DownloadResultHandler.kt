package app.home.screen

import app.webview.ToastHelper
import cn.i4.main.ui.page.home.HomeViewModel
import com.blankj.utilcode.util.OooO00o_2

class DownloadResultHandler(private val viewModel: HomeViewModel) : (Boolean, String) -> Unit {
    override fun invoke(result: Boolean, message: String) {
        if (result) {
            // Success clears isLogin before the message is shown; failure applies
            // UpdateStateReducer and shows a download-failure toast.
            viewModel.updateState(ResetUiStateLambda)
            OooO00o_2.OooO0OO(message)
        } else {
            viewModel.updateState(UpdateStateReducer)
            ToastHelper.showToast(cn.i4.remote.R.string.public_download_fail)
        }
    }
}

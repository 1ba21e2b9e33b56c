/*
 * Handles the submit result code. A result of 0 shows a success toast and pops the main back stack
 * when an activity is found. Any other value shows a failure toast.
 */
package app.feedback

import app.state.NavControllerProvider
import app.webview.ToastHelper
import cn.i4.remote.R

/**
 * 提交结果处理：成功时提示并返回上一页，失败时提示。
 */
internal class SubmitResultCoroutine : suspend (Int) -> Unit {
    override suspend fun invoke(result: Int) {
        if (result == 0) {
            ToastHelper.showToast(R.string.setting_submit_successfully)
            NavControllerProvider.findMainActivity()?.popBackStack()
        } else {
            ToastHelper.showToast(R.string.setting_submit_fail)
        }
    }
}

/*
 * Shows a result's msg text to the user as a toast, passing it on as is, null included.
 */
package app.setting.repo

import app.webview.ToastHelper
import cn.i4.frame.network.http.parse.ResultData

object SettingChangeErrorLogger : suspend (ResultData<Any>) -> Unit {
    override suspend fun invoke(value: ResultData<Any>) {
        val message: String? = value.msg
        ToastHelper.showToast(message)
    }
}

/*
 * Shows the result's message as a toast and does nothing else with it.
 */
package app.repo.impl

import app.webview.ToastHelper
import cn.i4.frame.network.http.parse.ResultData

class DetectSmsValidateCodeLambda
{
    suspend operator fun invoke(data: ResultData<*>) {
        ToastHelper.showToast(data.message)
    }
}

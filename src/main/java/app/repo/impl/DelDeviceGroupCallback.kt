/*
 * Shows the result's message as a toast, without checking its code.
 */
package app.repo.impl

import app.webview.ToastHelper
import cn.i4.frame.network.http.parse.ResultData

class DelDeviceGroupCallback {

    suspend operator fun invoke(data: ResultData<*>) {

        ToastHelper.showToast(data.msg)
    }
}

/*
 * Runs a suspend block in this scope and catches and logs its exceptions. It shows a network-error
 * toast only when fail returns true, which the default FalseProvider never does.
 */
package app.common

import app.helper.toNetworkError
import app.webview.ToastHelper
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.launchScopeCoroutine(fail: () -> Boolean = FalseProvider,block:suspend CoroutineScope.() -> Unit){
    try {
        block(this)
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("CoroutineScope block execute fail: $e")
        if(fail.invoke()){
            e.toNetworkError()?.message?.let { ToastHelper.showToast(it) }
        }
    }
}

/*
 * Stateless singleton callback; every call shows the same string-resource toast through
 * ToastHelper.
 */
package app.flow

import app.functions2.NullaryFunction
import app.webview.ToastHelper
import cn.i4.remote.R

/** Shows the disconnected-network toast. */
object NetDisconnectedNotifier : NullaryFunction<Unit> {
    override fun invoke() {
        ToastHelper.showToast(R.string.public_net_dis)
    }
}

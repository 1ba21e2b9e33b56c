/*
 * Shows the modified-success toast and calls onSuccess, ignoring the emitted Int.
 */
package app.remark

import cn.i4.remote.R
import app.webview.ToastHelper

class ModifySuccessBlock(
    val onSuccess: () -> Unit
) : suspend (Int) -> Unit {
    override suspend operator fun invoke(value: Int) {
        ToastHelper.showToast(R.string.public_modified_success)
        onSuccess.invoke()
    }
}

/*
 * Runs after a nickname change succeeds: shows a toast, posts a UserInfoChange event, reloads user
 * info, then calls onSuccess.
 */
package app.account.ui

import cn.i4.remote.R
import cn.i4.setting.ui.page.account.AccountViewModel
import app.helper.postEvent
import app.webview.ToastHelper

class ModifyNicknameSuccess(
    private val viewModel: AccountViewModel,
    private val onSuccess: () -> Unit
) : suspend (Int) -> Unit {
    /**
     * The incoming Int is not used.
     */
    override suspend fun invoke(incomingData: Int) {
        ToastHelper.showToast(R.string.public_modified_success)

        postEvent(Pair("UserInfoChange", true))

        viewModel.loadUserInfo()
        onSuccess.invoke()
    }
}

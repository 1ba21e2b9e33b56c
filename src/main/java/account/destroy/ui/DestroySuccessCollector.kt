/*
 * Handles an account-destroy result by turning on demo mode, starting a logout in the background
 * and inserting default login info. It then requests the remote list, sets the view model's
 * destroy flag and shows a success toast. The emitted value is never read, so every emission runs
 * the same steps.
 */
package account.destroy.ui

import app.dao.LoginInfoDao
import app.common.addJsonObject
import app.crypto.CryptoUtils
import app.device.MmkvHolder
import app.helper.demoModeEnabled
import app.helper.getLocalDeviceCode
import app.session.activeLogoutCoroutine
import app.webview.ToastHelper
import cn.i4.frame.network.http.parse.ResultData
import cn.i4.remote.R
import cn.i4.setting.ui.page.destroy.AccountDestroyViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * FlowCollector that handles a successful account-destroy response.
 */
internal class DestroySuccessCollector(
    private val viewModel: AccountDestroyViewModel,
) : FlowCollector<ResultData<Any>> {
    override suspend fun emit(value: ResultData<Any>) {
        onDestroySuccess()
    }
    private suspend fun onDestroySuccess() {
        demoModeEnabled = true
        // Launched in GlobalScope without joining, so the steps below do not wait for logout to
        // finish.
        GlobalScope.launch {
            activeLogoutCoroutine()
        }
        LoginInfoDao.LoginInfoDaoHelper.insertDefault(viewModel.loginInfoDao)
        // Sends an empty string when no "LoginJSON" is stored, and the returned result is
        // discarded.
        viewModel.apiService.listRemotes(
            MmkvHolder.mmkv.getString("LoginJSON", null) ?: "",
            CryptoUtils.encryptRsa(addJsonObject("code" to getLocalDeviceCode()).toString()),
            11
        )
        // This is set only after the earlier suspend calls return without throwing.
        viewModel.mutableState.update { it.copy(destroyResult = true) }
        ToastHelper.showToast(R.string.setting_account_destroy_success)
    }
}

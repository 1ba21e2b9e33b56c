/*
 * Inserts a default login-info record through the view model's DAO, then posts a notify_devices
 * event; failures are printed and logged.
 */
package app.home.screen

import app.dao.LoginInfoDao.LoginInfoDaoHelper
import app.helper.postEvent
import cn.i4.main.ui.page.home.HomeViewModel
import com.blankj.utilcode.util.LogUtils

class NotifyDevicesCoroutine(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        try {
            LoginInfoDaoHelper.insertDefault(viewModel.loginInfoDao)
            // Runs only after the insert returns without throwing.
            postEvent("notify_devices" to true)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}

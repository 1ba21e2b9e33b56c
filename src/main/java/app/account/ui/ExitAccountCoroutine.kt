/*
 * Suspending block that resets the stored login to its default through LoginInfoDaoHelper, then
 * schedules the exit callback on the main dispatcher via ExitAccountContinuation.
 */
package app.account.ui

import cn.i4.setting.ui.page.account.AccountViewModel
import com.blankj.utilcode.util.LogUtils
import app.dao.LoginInfoDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExitAccountCoroutine(
    private val viewModel: AccountViewModel,
    private val exitAccountSuccess: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            LoginInfoDao.LoginInfoDaoHelper.insertDefault(viewModel.loginInfoDao)

            // Launched only after insertDefault returns, so the callback never runs if the reset
            // throws.
            scope.launch(Dispatchers.Main, block = ExitAccountContinuation(exitAccountSuccess))
        } catch (e: Exception) {
            // Errors are printed and logged but not rethrown.
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}

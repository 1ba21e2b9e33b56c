/*
 * Runs the login check in a caller-provided coroutine scope: loading is shown, the DAO is asked
 * whether login info exists, and only a true answer launches DetectedLoginStateJob on the main
 * dispatcher with true. Any other answer applies EnableSeventhFlagUpdate instead.
 */
package app.quick.update

import cn.i4.main.ui.page.quick.QuickControlViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QuickControlDetectLoginCoroutine(private val viewModel: QuickControlViewModel, private val block: () -> Unit) : suspend (CoroutineScope) -> Unit {
    /** Checks for stored login info and either starts the login-state job or updates the screen state. */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.showLoading(null)
            val hasLoginInfo = viewModel.loginInfoDao.hasLoginInfo()
            if (hasLoginInfo == true) {
                scope.launch(Dispatchers.Main) { DetectedLoginStateJob(viewModel, block)(true) }
            } else {
                viewModel.updateState(EnableSeventhFlagUpdate)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: " + e)
        }
    }
}

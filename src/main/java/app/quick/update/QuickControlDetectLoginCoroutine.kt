package app.quick.update

import OooooOo.l5
import cn.i4.main.ui.page.quick.QuickControlViewModel
import com.blankj.utilcode.util.OooO0OO_2
import o0O0oOOO.o000O0_2
import o0O0oOOO.o000OO0O_2
import o0O0oOoo.o0OO0O0_2

class QuickControlDetectLoginCoroutine(private val viewModel: QuickControlViewModel, private val block: () -> Unit) {
    /** Checks for stored login info and either starts the login-state job or updates the screen state. */
    suspend fun invoke(scope: o000O0_2) {
        try {
            // Runs before the DAO query so the consume-start step happens first.
            viewModel.onConsumeStart(null)
            val hasLoginInfo = viewModel.loginInfoDao.hasLoginInfo()
            if (hasLoginInfo) {
                // With login info, detection continues in a separate job, and block is handed to
                // it.
                l5.OooOOOO(o000OO0O_2.OoooooO(scope), o0OO0O0_2.OooO00o, DetectedLoginStateJob(viewModel, null, block))
            } else {
                viewModel.updateState(EnableSeventhFlagUpdate)
            }
        } catch (e: Exception) {
            // Any failure, including from the DAO, is logged and swallowed, so no state update
            // happens.
            e.printStackTrace()
            OooO0OO_2.OooO0o0("CoroutineScope block execute fail: " + e)
        }
    }
}

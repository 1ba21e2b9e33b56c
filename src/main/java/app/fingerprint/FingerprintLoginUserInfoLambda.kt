/*
 * Loads stored login info, feeds it through a collector chain that fills the fingerprint login UI
 * state, then refreshes isGesture; exceptions are caught and logged.
 */
package app.fingerprint

import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.user.ui.page.fingerprint.FingerprintLoginViewModel
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class FingerprintLoginUserInfoLambda(
    private val viewModel: FingerprintLoginViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val queryLoginInfo: LoginInfoTable? =
                viewModel.loginInfoDao.queryByUserId(1)
            // A null row stops here; otherwise loginInfo is stored and the user rows for its
            // userId reach the state collector only if non-empty.
            LoginInfoNonNullFilter(
                loginInfoUserIdMapper = LoginInfoUserIdMapper(
                    NonEmptyListFilter(
                        FingerprintLoginStateCollector(viewModel)
                    ),
                    viewModel
                )
            ).emit(queryLoginInfo)
            // This runs even when no login info was found, so isGesture is refreshed on every
            // call.
            viewModel.mutableUiState.update {
              // Comparing with true maps a null or false result to false.
              it.copy(
                isGesture = viewModel.verifyRepository.isLoggedIn() == true
              )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CoroutineScope block execute fail: $e")
        }
    }
}

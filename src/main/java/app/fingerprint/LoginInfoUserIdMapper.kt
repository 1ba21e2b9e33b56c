/*
 * Stores each login info row in the UI state, then emits the user rows queried by its userId
 * downstream.
 */
package app.fingerprint

import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.database.tab.UserInfoTable
import cn.i4.user.ui.page.fingerprint.FingerprintLoginViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class LoginInfoUserIdMapper(
  val nonEmptyListFilter: FlowCollector<List<UserInfoTable>?>,
  val viewModel: FingerprintLoginViewModel
) : FlowCollector<LoginInfoTable> {
  override suspend fun emit(value: LoginInfoTable) {
    // Runs first, so loginInfo is set even when no user rows are found.
    viewModel.mutableUiState.update {
      it.copy(
        loginInfo = value
      )
    }
    nonEmptyListFilter.emit(
      viewModel.userInfoDao.queryByUserId(value.userId)
    )
  }

}

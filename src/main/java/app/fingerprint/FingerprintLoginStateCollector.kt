package app.fingerprint

import cn.i4.frame.data.database.tab.UserInfoTable
import cn.i4.user.ui.page.fingerprint.FingerprintLoginViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class FingerprintLoginStateCollector(
	private val viewModel: FingerprintLoginViewModel,
):FlowCollector<List<UserInfoTable>?> {
	override suspend fun emit(value: List<UserInfoTable>?) {
		// Only the first row is used; an empty list throws IndexOutOfBoundsException. The prompt
		// opens once the account is shown.
		viewModel.mutableUiState.update { it.copy(userInfo = value!![0]) }
		viewModel.fingerprintManager.startAuthentication()
	}
}

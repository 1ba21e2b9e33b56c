/*
 * Stores a login record and its user's gesture answer in the view model's UI state, then looks up
 * that user's info row and emits it downstream.
 */
package galnelio

import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.utils.security.SecurityVerify
import cn.i4.user.ui.page.gesture_login.GalneLioViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class GalneLioInfoCollector<T>(
    private val upstream: FlowCollector<T>,
    private val viewModel: GalneLioViewModel
) : FlowCollector<LoginInfoTable?> {
    override suspend fun emit(value: LoginInfoTable?) {
        viewModel.mutableUiState.update { it.copy(loginInfo = value) }

        // The !! needs a non-null record; answer is left unchanged when no gesture method is
        // found.
        SecurityVerify.findGestureMethod(value!!.userId)?.let { method ->
            viewModel.mutableUiState.update {
                it.copy(answer = method.gesture)
            }
        }

        val userInfoTable = viewModel.userInfoDao.queryByUserId(value.userId)
        upstream.emit(userInfoTable as T)
    }
}

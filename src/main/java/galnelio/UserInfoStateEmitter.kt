/*
 * Stores the first row of each collected user-info list into the view model's userInfo state.
 */
package galnelio

import cn.i4.frame.data.database.tab.UserInfoTable
import cn.i4.user.ui.page.gesture_login.GalneLioViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class UserInfoStateEmitter(val viewModel: GalneLioViewModel) : FlowCollector<List<UserInfoTable>> {
    override suspend fun emit(value: List<UserInfoTable>) {
        viewModel.mutableUiState.update {
            // Needs a non-empty list, because get(0) throws on empty input.
            it.copy(userInfo = value.get(0))
        }
    }
}

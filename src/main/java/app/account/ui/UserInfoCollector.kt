package app.account.ui

import cn.i4.frame.data.model.UserInfo
import cn.i4.setting.ui.page.account.AccountViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 用户信息
 * Pushes each emitted [UserInfo] into the account UI state.
 */
internal class UserInfoCollector(private val viewModel: AccountViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws on any non-UserInfo value, which ends the collection with an exception.
        val info = value as UserInfo
        viewModel.updateState { it.copy(userInfo = info) }
    }
}

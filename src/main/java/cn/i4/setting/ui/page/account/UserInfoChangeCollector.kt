/*
 * Each collected ModifierHeader value posts a UserInfoChange event, then starts a profile reload
 * that emit does not wait for.
 */
package cn.i4.setting.ui.page.account

import cn.i4.frame.data.model.ModifierHeader
import event.postEvent
import kotlinx.coroutines.flow.FlowCollector

class UserInfoChangeCollector(
    private val viewModel: AccountViewModel
) : FlowCollector<ModifierHeader> {
    override suspend fun emit(value: ModifierHeader) {
        postEvent(Pair("UserInfoChange", true))
        viewModel.loadUserInfo()
    }
}

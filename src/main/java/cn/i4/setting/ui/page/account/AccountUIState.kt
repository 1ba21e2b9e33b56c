/*
 * Holds the account screen's state: login row, user profile and two dialog flags; AccountViewModel
 * swaps in updated copies via compareAndSet.
 */
package cn.i4.setting.ui.page.account

import androidx.annotation.Keep
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.model.UserInfo

@Keep
data class AccountUIState(
    val loginInfo: LoginInfoTable? = null,
    val userInfo: UserInfo? = null,
    val accountExitDialog: Boolean = false,
    val headerChooseDialog: Boolean = false,
)

/*
 * Wraps login info, user info and a photo-selection callback as a composable lambda that renders
 * AccountScreenUI.AccountDetails.
 */
package app.account.ui

import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.model.UserInfo
import compose.ComposeHelper
import runtime.Composer

class AccountHeaderContent(
    private val changed: Int,
    private val default: Int,
    private val loginInfo: LoginInfoTable?,
    private val userInfo: UserInfo?,
    private val onSelectedPhoto: () -> Unit
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The flags passed in are ignored; the stored changed value is forwarded with its lowest
        // bit forced on (e.g. 4 becomes 5), plus the stored default.
        AccountScreenUI.AccountDetails(
            ComposeHelper.updateChangedFlags(changed or 1),
            default,
            composer,
            loginInfo,
            userInfo,
            onSelectedPhoto
        )
    }
}

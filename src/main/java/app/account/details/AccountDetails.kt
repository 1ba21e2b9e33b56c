/*
 * Wraps the rows of app.account.ui.AccountDetails in a Column so callers can place them with a
 * modifier. The login info and user info pass through unchanged and may be null.
 */
package app.account.details

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.model.UserInfo

/** The account rows of [app.account.ui.AccountDetails], stacked in a column of the given modifier. */
@Composable
fun AccountDetails(
    loginInfo: LoginInfoTable?,
    userInfo: UserInfo?,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        app.account.ui.AccountDetails(loginInfo = loginInfo, userInfo = userInfo)
    }
}

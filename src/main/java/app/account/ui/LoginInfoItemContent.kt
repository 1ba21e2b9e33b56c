/*
 * Draws one item row: the account details for the given login and user info, then a divider.
 */
package app.account.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.details.AccountDetails
import app.config.ConfigValues
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.model.UserInfo

/**
 * Item content showing the account details followed by a divider.
 */
@Composable
fun RowScope.LoginInfoItemContent(
    loginInfo: LoginInfoTable,
    userInfo: UserInfo
) {
    // Padding comes before height and background, so the 10dp end and vertical padding sits
    // outside the 60dp area painted in the configured background color.
    val modifier = Modifier.padding(end = 10.dp)
        .padding(vertical = 10.dp)
        .height(60.dp)
        .background(ConfigValues.getBackgroundColor().value)
    AccountDetails(
        loginInfo = loginInfo,
        userInfo = userInfo,
        modifier = modifier
    )
    AccountDivider()
}

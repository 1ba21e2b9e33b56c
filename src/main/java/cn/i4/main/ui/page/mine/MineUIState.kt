/*
 * Holds the Mine page's state: an optional login record, an optional user profile and the menu
 * entries, all empty by default.
 */
package cn.i4.main.ui.page.mine

import androidx.annotation.Keep
import app.settings.menu.SettingMenuItem
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.model.UserInfo

@Keep
data class MineUIState(
    val loginInfo: LoginInfoTable? = null,
    val userInfo: UserInfo? = null,
    val items: List<SettingMenuItem> = emptyList()
)

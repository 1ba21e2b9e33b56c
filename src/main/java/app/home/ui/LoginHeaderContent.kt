/*
 * Composable wrapper that ignores its own i2 argument and calls LoginCard with the captured login
 * info, user info and click callback, passing changedFlags with its lowest bit set through
 * OooO00o_2.o000O0O0, plus defaultFlags.
 */
package app.home.ui

import OooO0o.OooO00o_2
import androidx.compose.runtime.Composer
import cn.i4.frame.data.database.tab.LoginInfoTable
import cn.i4.frame.data.model.UserInfo

class LoginHeaderContent(private val changedFlags: Int, private val defaultFlags: Int, private val loginInfo: LoginInfoTable?, private val userInfo: UserInfo, private val onHeaderClick: () -> Unit) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i2: Int) {
        LoginCard(OooO00o_2.o000O0O0(changedFlags or 1), defaultFlags, composer, loginInfo, userInfo, onHeaderClick)
    }
}

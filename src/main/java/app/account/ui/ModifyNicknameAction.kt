/*
 * Click action that opens the nickname-edit route with the current nickname as its User_Nickname
 * argument.
 */
package app.account.ui

import cn.i4.frame.data.model.UserInfo
import androidx.navigation.NavController
import app.functions.navigateWithListArgs

class ModifyNicknameAction(
    private val navController: NavController,
    private val userInfo: UserInfo?
) : () -> Unit {
    override fun invoke() {
        // Null user info or a null nickname is sent as an empty string.
        navController.navigateWithListArgs(
            "Setting_Modify_Nickname",
            listOf(Pair("User_Nickname", userInfo?.nickName ?: ""))
        )
    }
}

/*
 * Click action that opens the SMS-code input route for a password change, passing the stored phone
 * number and the ModifyPassword action mark.
 */
package app.account.ui

import cn.i4.frame.data.database.tab.LoginInfoTable
import androidx.navigation.NavController
import app.functions.navigateWithArgs
import remote.status.AccountAction

class SmsCodeAction(
    private val loginInfo: LoginInfoTable?,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // Does nothing when login info or its phone is null, so the route is never opened without
        // a number.
        if (loginInfo != null) {
            val phone = loginInfo.phone
            if (phone != null) {
                navController.navigateWithArgs(
                    "User_Input_Sms_Code",
                    listOf(
                        Pair("BusUserPhone", phone),
                        Pair("send_sms_mark", AccountAction.ModifyPassword)
                    ),
                    null,
                    null
                )
            }
        }
    }
}

/*
 * Turns a phone number into a navigation to the SMS code input screen, with an account-destroy
 * marker attached.
 */
package account.destroy.ui

import app.functions.navigateWithListArgs
import kotlin.jvm.internal.Lambda
import androidx.navigation.NavController
import remote.status.AccountAction

/**
 * Lambda is given arity 1 to match the single String parameter of invoke.
 */
public class SmsCodeNavLambda(private val navController: NavController) :
  Lambda<Unit>(1),
  (String) -> Unit {
    public override fun invoke(phone: String) {
        navController.navigateWithListArgs("User_Input_Sms_Code", listOf(Pair("BusUserPhone",
            phone), Pair("send_sms_mark", AccountAction.AccountDestroy)))
    }
}

/*
 * Click action that opens the account-destroy settings route.
 */
package app.account.ui

import androidx.navigation.NavController
import app.functions.navigateTo

class DestroyAccountAction(private val navController: NavController) : () -> Unit {

    override fun invoke() {
        navController.navigateTo("Setting_Account_Destroy")
    }
}

package app.account.ui

import nav.NavController
import navigation.NavigationHelper

/**
 * Click action that opens the account destruction screen.
 */
class DestroyAccountAction(private val navController: NavController) : () -> Unit {

    override fun invoke() {
        NavigationHelper.navigateTo(navController, "Setting_Account_Destroy")
    }
}

/*
 * Click action that pops the back stack to the home route, handing the pair notify_devices=false
 * to popBackStack.
 */
package app.account.ui

import androidx.navigation.NavController
import app.functions.popBackStack
import app.functions.routeToId

class HomeNavigation(private val navController: NavController) : () -> Unit {

    override fun invoke() {
        val routeId = routeToId("Main_Home")
        navController.popBackStack(routeId, Pair("notify_devices", false))
    }
}

package app.account.ui

import nav.NavController
import navigation.NavigationHelper

class HomeNavigation(private val navController: NavController) : () -> Unit {

    override fun invoke() {
        val routeId = NavigationHelper.getRouteId("Main_Home")
        // Pops back to the home route and passes a false devices flag along with it.
        NavigationHelper.popBackStack(navController, routeId, Pair("notify_devices", false), 8)
    }
}

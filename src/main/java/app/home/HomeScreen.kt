/*
 * Builds the home NavHost. It registers a destination only for each HomeRoute found in items and
 * maps that route's string to its screen. All four transitions are None, so switching destinations
 * has no animation. The three view models are fetched once at host level rather than inside each
 * destination. They are therefore scoped to the host's owner, not to a back stack entry, and a
 * destination reuses them each time it is shown.
 */
package app.home

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.devices.ui.DevicesRoute
import app.home.ui.MineRoute
import app.quick.update.QuickControlScreen
import cn.i4.main.ui.page.devices.DevicesViewModel
import cn.i4.main.ui.page.mine.MineViewModel
import cn.i4.main.ui.page.quick.QuickControlViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

@Composable
fun HomeNavHost(
    items: List<HomeRoute>,
    navController: NavHostController,
    startDestination: String,
    paddingValue: PaddingValues
) {
    // All three view models are created even when their route is missing from items.
    val mDevicesViewModel = hiltViewModel<DevicesViewModel>()
    val mQuickControlViewModel = hiltViewModel<QuickControlViewModel>()
    val mMineViewModel = hiltViewModel<MineViewModel>()

    NavHost(
        // Only the bottom padding is set; start, top and end stay at their defaults.
        modifier = Modifier.padding(bottom = paddingValue.calculateBottomPadding()),
        navController = navController,
        startDestination = startDestination,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = { ExitTransition.None },
    ) {
        // startDestination must match one of the routes registered here. A route left out of items
        // gets no destination, so NavHost cannot resolve navigation to it.
        if (items.contains(HomeRoute.ControlRoute)) {
            composable(HomeRoute.ControlRoute.route) {
                QuickControlScreen(mQuickControlViewModel)
            }
        }
        if (items.contains(HomeRoute.DevicesRoute)) {
            composable(HomeRoute.DevicesRoute.route) {
                DevicesRoute(mDevicesViewModel)
            }
        }
        if (items.contains(HomeRoute.MineRoute)) {
            composable(HomeRoute.MineRoute.route) {
                MineRoute(mMineViewModel)
            }
        }
    }
}

package app.home

import OooO0o.OooO00o_2
import OooOOOO.o000OO0O_2
import OooOOOO.o000O_2
import OooOo0.o00O0OO_2
import OoooO0O.oO00o0
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.devices.ui.DevicesScreen
import app.home.ui.MineScreen
import app.quick.update.QuickControlScreen
import cn.i4.main.ui.page.devices.DevicesViewModel
import cn.i4.main.ui.page.mine.MineViewModel
import cn.i4.main.ui.page.quick.QuickControlViewModel
import o000O0.o0000O0O_2
import o0O00o.OooO00o

@Composable
fun HomeNavHost(
    items: List<HomeRoute>,
    navController: o0000O0O_2,
    startDestination: String,
    paddingValue: o00O0OO_2
) {
    // The three view models are created before the graph is built, so each screen keeps the same
    // instance across navigation within this host.
    val mDevicesViewModel = viewModel<DevicesViewModel>()
    val mQuickControlViewModel = viewModel<QuickControlViewModel>()
    val mMineViewModel = viewModel<MineViewModel>()

    OooO00o(
        // Only the bottom padding is set; mask 7 leaves start, top and end at their defaults.
        modifier = OooO00o_2.o0000OOO(oO00o0.OooO00o_2.OooO, 0.0f, 0.0f, 0.0f, paddingValue.OooO00o(), 7),
        navController = navController,
        startDestination = startDestination,
        enterTransition = { o000OO0O_2.OooO00o },
        exitTransition = { o000O_2.OooO00o },
        popEnterTransition = { o000OO0O_2.OooO00o },
        popExitTransition = { o000O_2.OooO00o },
    ) {
        // A route absent from items gets no destination; navigating to it, or passing it as
        // startDestination, has no target here.
        if (items.contains(HomeRoute.ControlRoute)) {
            OooO00o(HomeRoute.ControlRoute.route) {
                QuickControlScreen(mQuickControlViewModel)
            }
        }
        if (items.contains(HomeRoute.DevicesRoute)) {
            OooO00o(HomeRoute.DevicesRoute.route) {
                DevicesScreen(mDevicesViewModel)
            }
        }
        if (items.contains(HomeRoute.MineRoute)) {
            OooO00o(HomeRoute.MineRoute.route) {
                MineScreen(mMineViewModel)
            }
        }
    }
}

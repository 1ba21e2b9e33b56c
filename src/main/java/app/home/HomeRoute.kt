/*
 * Defines three bottom-bar destinations, each a singleton pairing a route string with a title and
 * off and on icon resources, plus a Compose boolean state. Each object is a singleton, so its
 * selectedState is shared by every reader.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import cn.i4.remote.R

/**
 * ControlRoute alone starts with selectedState true. DevicesRoute and MineRoute start false, and
 * because the field is a var, the state object itself can be replaced.
 */
sealed class HomeRoute(
    val route: String,
    @StringRes val titleRes: Int,
    @DrawableRes val iconOffRes: Int,
    var selectedState: MutableState<Boolean>,
    @DrawableRes val iconOnRes: Int
) {
    object ControlRoute :
        HomeRoute(
            route = "Home_Control",
            titleRes = R.string.home_route_control,
            iconOffRes = R.drawable.main_svg_control_off,
            selectedState = mutableStateOf(true),
            iconOnRes = R.drawable.main_svg_control_on
        )

    object DevicesRoute :
        HomeRoute(
            route = "Home_Devices",
            titleRes = R.string.home_route_devices,
            iconOffRes = R.drawable.main_svg_devices_off,
            selectedState = mutableStateOf(false),
            iconOnRes = R.drawable.main_svg_devices_on
        )

    object MineRoute :
        HomeRoute(
            route = "Home_Mine",
            titleRes = R.string.home_route_mine,
            iconOffRes = R.drawable.main_svg_mine_off,
            selectedState = mutableStateOf(false),
            iconOnRes = R.drawable.main_svg_mine_on
        )
}

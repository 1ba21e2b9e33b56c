/*
 * Defines the tabs of the transfer bottom navigation. Each item pairs a route string, used
 * verbatim as its NavHost route, with a label and off and on icons. Selection lives in a
 * MutableState owned by the singleton, so every reader shares it and it outlives compositions.
 */
package transfer.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.i4.remote.R

sealed class TransferNavItem(
    val title: String,
    @StringRes
    val titleRes: Int,
    @DrawableRes
    val iconOffRes: Int,
    var selected: MutableState<Boolean>,
    @DrawableRes
    val iconOnRes: Int
) {
    /**
     * The only item that starts selected; resetItemSelection clears it along with the others.
     */
    object RemoteNavItem : TransferNavItem(
        title = "Transfer_Remote",
        titleRes = R.string.transfer_remote,
        iconOffRes = R.drawable.transfer_svg_nav_remote_off,
        selected = mutableStateOf(true),
        iconOnRes = R.drawable.transfer_svg_nav_remote_on
    )

    object ListNavItem : TransferNavItem(
        title = "Transfer_List",
        titleRes = R.string.transfer_list,
        iconOffRes = R.drawable.transfer_svg_nav_list_off,
        selected = mutableStateOf(false),
        iconOnRes = R.drawable.transfer_svg_nav_list_on
    )

    /**
     * Has no destination in the nav graph, so its title is never a valid navigation route.
     */
    object ExitNavItem : TransferNavItem(
        title = "Transfer_Exit",
        titleRes = R.string.transfer_exit,
        iconOffRes = R.drawable.transfer_svg_nav_exit_off,
        selected = mutableStateOf(false),
        iconOnRes = R.drawable.transfer_svg_nav_exit_on
    )
}

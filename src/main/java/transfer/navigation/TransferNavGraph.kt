/*
 * Builds the navigation host for the transfer tabs and exposes its controller through a
 * composition local. The graph registers a destination only for tabs present in the given item
 * list, each routed by the item's title. Both screens use view models that are created once, at
 * graph level. A controller must be provided before the local is read, or its default factory
 * throws.
 */
package transfer.navigation

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.functions.getArgumentOrNull
import app.transfer.host.TransferHostScreen
import transfer.list.TransferListScreen
import cn.i4.transfer.ui.page.host.TransferHostViewModel
import cn.i4.transfer.ui.page.list.TransferListViewModel

/**
 * Default factory of [navHostState]: fails when no controller is provided.
 */
private object HomeNavNotFound : () -> Nothing {
    override fun invoke(): Nothing {
        // Thrown as IllegalStateException when navHostState.current is read with no provider above
        // it.
        error("No home bottom nav controller found!")
    }
}

internal val navHostState = compositionLocalOf<NavHostController>(defaultFactory = HomeNavNotFound)

/**
 * The transfer tabs' nav graph, and the local that hands its controller to the screen.
 */
object TransferNavGraph {
    // Fully qualified because this property's own name shadows the top-level local it returns.
    val navHostState: ProvidableCompositionLocal<NavHostController>
        get() = transfer.navigation.navHostState

    @Composable
    operator fun invoke(
        navController: NavHostController,
        startDestination: String,
        bottomPadding: PaddingValues,
        navItems: List<TransferNavItem>,
    ) = buildTransferNavGraph(navItems, navController, startDestination, bottomPadding)
}

/**
 * startDestination must equal the title of a registered route, so it must name Remote or List and
 * that item must be in items; ExitNavItem never gets a route.
 */
@Composable
fun buildTransferNavGraph(
    items: List<TransferNavItem>,
    navController: NavHostController,
    startDestination: String,
    paddingValue: PaddingValues ) {

    // These are created here rather than inside a destination, so both view models belong to the
    // surrounding store owner and keep their state while the user switches tabs.
    val listViewModel: TransferListViewModel = hiltViewModel()
    val hostViewModel: TransferHostViewModel = hiltViewModel()

    // Only the bottom inset is applied, which keeps content clear of whatever the padding reserves
    // below.
    val modifier =
        Modifier
            .fillMaxSize()
            .padding(bottom = paddingValue.calculateBottomPadding())

    NavHost(
        navController = navController,
        startDestination = startDestination
    ) {
        // The membership check compares the singleton objects, so a list without this item leaves
        // its route unregistered, and navigating to that route then fails.
        if (items.contains(TransferNavItem.RemoteNavItem))
            composable(TransferNavItem.RemoteNavItem.title) {
                TransferHostScreen(modifier, hostViewModel)
            }
        if (items.contains(TransferNavItem.ListNavItem)) {
            composable(
                route = TransferNavItem.ListNavItem.title, ) {
                val upload= it.getArgumentOrNull<Boolean>("transfer_nav_upload")
                TransferListScreen(modifier, upload,listViewModel)
            }
        }
    }

}

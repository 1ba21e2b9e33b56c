package app.home.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.home.HomeNavHost
import app.home.HomeRoute
import app.ixvafen.BottomNavigationBar
import app.ixvafen.IxvaFen
import app.state.NavControllerProvider
import app.update.ui.VersionUpdateDialog
import cn.i4.frame.utils.jetpack.lifecycle.LifecycleEventsEffect
import cn.i4.main.ui.page.home.HomeViewModel

@Composable
fun HomeScreen(viewModel: HomeViewModel = hiltViewModel()) {
    // Recomposes on every new UI state; the dialog and bottom bar both read from this one
    // snapshot.
    val uiState by viewModel.uiStateFlow.collectAsState()

    LifecycleEventsEffect(onCreate = viewModel::injectLifecycleOwner)

    Box(modifier = Modifier.fillMaxSize()) {
        // Created inside the Box so the bottom bar and install guide share one controller, exposed
        // to descendants through the composition local.
        val navController = rememberNavController()
        CompositionLocalProvider(NavControllerProvider.homeBottomNavController provides navController) {
            ItemList(items = uiState.itemsRoute, navController = navController)
            IxvaFen(itemsRoute = uiState.itemsRoute, navController = navController)
        }
    }
    // The dialog needs both the flag and non-null update info; either missing hides it.
    val versionUpdateInfo = uiState.versionUpdateInfo
    if (uiState.updateDialog && versionUpdateInfo != null) {
        val versionUpdateError = uiState.versionUpdateError
        val downloadProgress = uiState.downloadProgress
        VersionUpdateDialog(
            versionUpdateInfo,
            downloadProgress,
            versionUpdateError,
            {
                // Dismissing resets the error flag and closes the dialog; update info and progress stay as
                // they are.
                viewModel.updateState(ClearUpdateInfo)
                viewModel.updateState(ResetUiStateLambda)
            },
            viewModel::downloadUpdatePackage,
            {
                // Cancels the view model's subscriptions.
                viewModel.subscriptions.cancel()
            })
    }
}

@Composable
fun ItemList(items: List<HomeRoute>, navController: NavHostController) {
    Scaffold(bottomBar = {
        BottomNavigationBar(
            items = items,
            navController = navController
        )
    }) { paddingValue ->
        // Starts on the tab marked selected (Control at launch). Remembered: a tab picked later must
        // not become a new start destination, which would rebuild the graph and drop the tab's
        // entry (and the lifecycle its view model observes events with) right after it opened.
        val startRoute = remember { (items.firstOrNull { it.selectedState.value } ?: items.first()).route }
        HomeNavHost(items, navController, startRoute, paddingValue)
    }
}

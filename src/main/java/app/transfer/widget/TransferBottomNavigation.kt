/*
 * Builds a full-screen box that holds a fixed-height bottom tab bar and the navigation graph, both
 * driven by the same NavHostController. The one backKeyEvent callback serves both the system back
 * press and each tab's click action, and it defaults to a no-op. Colors default to values read
 * from SharedState.defaultState at composition time, and each tab reads its own selected flag from
 * its item.
 */
package app.transfer.widget

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import transfer.navigation.TransferNavGraph
import transfer.navigation.TransferNavItem
import app.theme.SharedState

@Composable
fun TransferBottomNavigation(
    items: List<TransferNavItem>,
    navController: NavHostController,
    backKeyEvent: () -> Unit = DefaultBackKeyLambda,
    backgroundColor: Color = SharedState.defaultState.current.unit5,
    selectedTitleColor: Color = SharedState.defaultState.current.unit1,
    unselectedTitleColor: Color = SharedState.defaultState.current.unit3,
) {
    // BackHandler intercepts system back presses while this composable is in composition and
    // routes them to backKeyEvent, so with the default no-op a back press is consumed and does
    // nothing.
    BackHandler(onBack = backKeyEvent)
    // navigationBarsPadding keeps both the bar and the pages above the system navigation bar, and
    // the 65dp bottom padding is measured inside that inset.
    Box(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
        // Box draws later children on top, so the nav graph sits above this bar and must keep its
        // content clear of the bottom 65dp or it will cover the tabs.
        BottomNavigationContent(
            items = items,
            backgroundColor=backgroundColor,
            selectedTitleColor=selectedTitleColor,
            unselectedTitleColor=unselectedTitleColor,
            navController=navController,
            closeTransfer=backKeyEvent,
        )
        // Page content leaves room at the bottom for the 65dp navigation bar
        TransferNavGraph(
            navController = navController,
            startDestination = TransferNavItem.RemoteNavItem.title,
            bottomPadding = PaddingValues(bottom = 65.dp),
            navItems = items
        )
    }
}
/**
 * Lays out one tab per item along the bottom of the enclosing Box; as a BoxScope extension it can
 * only be called inside a Box, which supplies the align modifier.
 */
@Composable
fun BoxScope.BottomNavigationContent(items: List<TransferNavItem>,
                                    backgroundColor:Color = SharedState.defaultState.current.unit5,
                                    selectedTitleColor:Color = SharedState.defaultState.current.unit1,
                                    unselectedTitleColor:Color = SharedState.defaultState.current.unit3,
                                    navController: NavController,
                                    closeTransfer:()->Unit) {

    // Height 65dp must match the bottom padding given to TransferNavGraph, so change both
    // together; zero elevation removes the bar's shadow.
    BottomNavigation(
        modifier = Modifier.align(Alignment.BottomCenter).height(65.dp),
        backgroundColor = backgroundColor,
        elevation = 0.dp,
    ) {
        // selected is read once per item and passed to the click action, the icon and the label,
        // so all three see the same value within one composition.
        items.forEach { item ->
            val selected = item.selected.value
            // TransferTabIconContent and TransferTabTitleContent return functions that are invoked
            // at once inside the slots; the title colors are passed to the label, while
            // selectedContentColor is set to the bar background.
            BottomNavigationItem(
                selected = selected,
                onClick = TransferExitAction(item, closeTransfer, selected, items, navController),
                icon = {
                    TransferTabIconContent(
                        selected,
                        item
                    )()
                },
                label = {
                    TransferTabTitleContent(
                        item,
                        selected,
                        selectedTitleColor,
                        unselectedTitleColor
                    )()
                },
                selectedContentColor = backgroundColor,
            )
        }
    }

}

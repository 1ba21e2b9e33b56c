package app.navgraph

import OooOOOO.o0ooOOo_2
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.loginmanage.LoginManageScreen

/**
 * Route content that shows the login management screen; no arguments are read.
 */
internal val SecondaryRoute: @Composable o0ooOOo_2.(NavBackStackEntry) -> Unit = {
    LoginManageScreen()
}

/*
 * Navigation destination body that ignores its back stack entry and always shows the login
 * management screen.
 */
package app.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.loginmanage.LoginManageScreen

internal val SecondaryRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    LoginManageScreen()
}

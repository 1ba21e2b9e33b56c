/*
 * Wraps navController.navigateUp() as a () -> Unit callback object.
 */
package app.album.ui

import androidx.navigation.NavController

class NavigateUpAction(private val navController: NavController) : () -> Unit {

    override fun invoke() {
        navController.navigateUp()
    }
}

/*
 * Wraps a NavController as a no-argument function that navigates up.
 */
package app.media.ui

import androidx.navigation.NavController

internal class NavigateBackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}

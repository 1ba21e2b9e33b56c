/*
 * Callback that asks the held NavHostController to navigate up one level.
 */
package app.docselect

import androidx.navigation.NavHostController

internal class NavigateUpAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}

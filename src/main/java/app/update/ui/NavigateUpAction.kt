/*
 * Wraps NavController.navigateUp in a no-argument lambda, discarding its Boolean result.
 */
package app.update.ui

import androidx.navigation.NavController

internal fun navigateUpAction(navController: NavController): () -> Unit = {
    navController.navigateUp()
}

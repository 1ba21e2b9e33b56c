package app.update.ui

import androidx.navigation.NavController
import app.navigation.navigateUp

/**
 * Returns a callback rather than navigating immediately, so it can be passed as a click handler.
 */
internal fun navigateUpAction(navController: NavController): () -> Unit = {
    navigateUp(navController)
}
